package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.LibraryModel$YearDetail;
import jsonrpc.api.call.model.ListModel$Sort;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

/**
 * The years of the library's videos, under path when given: {years:[{label, year}]}.
 */
public class VideoLibrary$GetYears extends AbstractCall<LibraryModel$YearDetail> {

    public VideoLibrary$GetYears(Integer limit, String path, ListModel$Sort sort) {
        addParameter("limit", limit);
        addParameter("path", path);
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
        for (int i = 0; items != null && i < items.size(); i++) {
            list.add(new LibraryModel$YearDetail(items.get(i)));
        }
        return list;
    }
}
