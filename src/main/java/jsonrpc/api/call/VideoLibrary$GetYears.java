/*
 * Builds the VideoLibrary.GetYears request as a list call. It turns each element of the answer's
 * "years" array into one LibraryModel$YearDetail instead of parsing a single result.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.LibraryModel$YearDetail;
import jsonrpc.api.call.model.ListModel$Sort;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

/**
 * The years of a library's videos of one type (movie, tvshow, all) as the filter panel asks: {years:[{label, year}]}.
 */
public class VideoLibrary$GetYears extends AbstractCall<LibraryModel$YearDetail> {

    public VideoLibrary$GetYears(Integer libraryId, String type, ListModel$Sort sort) {
        addParameter("libraryid", libraryId);
        // type is sent exactly as given; no value is checked here.
        addParameter("type", type);
        addParameter("sort", sort);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetYears";
    }

    @Override
    protected final boolean isList() {
        return true;
    }

    @Override
    protected final ArrayList<LibraryModel$YearDetail> parseList(JsonNode node) {
        final ArrayList<LibraryModel$YearDetail> list = new ArrayList<LibraryModel$YearDetail>();
        final ArrayNode items = getArrayNode(node, "years");
        // When getArrayNode gives null, the loop is skipped and an empty list comes back.
        // Otherwise the elements keep the server's order.
        for (int i = 0; items != null && i < items.size(); i++) {
            list.add(new LibraryModel$YearDetail(items.get(i)));
        }
        return list;
    }
}
