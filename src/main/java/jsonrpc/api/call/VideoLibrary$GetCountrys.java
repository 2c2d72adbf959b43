/*
 * List call: isList is true, so setResponse sends the result to parseList, and getResult returns
 * only the first country.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.LibraryModel$CountryDetail;
import jsonrpc.api.call.model.ListModel$Sort;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

/**
 * The countries of a library's videos of one type (movie, tvshow, all) as the filter panel asks: {countrys:[{label}]}.
 */
public class VideoLibrary$GetCountrys extends AbstractCall<LibraryModel$CountryDetail> {

    public VideoLibrary$GetCountrys(Integer libraryId, String type, ListModel$Sort sort) {
        addParameter("libraryid", libraryId);
        addParameter("type", type);
        addParameter("sort", sort);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetCountrys";
    }

    @Override
    protected final boolean isList() {
        return true;
    }

    @Override
    protected final ArrayList<LibraryModel$CountryDetail> parseList(JsonNode node) {
        final ArrayList<LibraryModel$CountryDetail> list = new ArrayList<LibraryModel$CountryDetail>();
        final ArrayNode items = getArrayNode(node, "countrys");
        // The items check in the loop condition makes a missing or non-array countrys member give
        // an empty list, never null. For example, {countrys:[{label:A},{label:B}]} gives two
        // entries, in that order.
        for (int i = 0; items != null && i < items.size(); i++) {
            list.add(new LibraryModel$CountryDetail(items.get(i)));
        }
        return list;
    }
}
