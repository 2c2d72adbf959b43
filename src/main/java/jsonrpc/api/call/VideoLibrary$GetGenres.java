/*
 * List call: isList is true, so setResponse sends the result to parseList, and getResult returns
 * only the first genre.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.LibraryModel$GenreDetail;
import jsonrpc.api.call.model.ListModel$Sort;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

/**
 * The genres of a library's videos of one type (movie, tvshow, all) as the filter panel asks: {genres:[{label}]}.
 */
public class VideoLibrary$GetGenres extends AbstractCall<LibraryModel$GenreDetail> {

    public VideoLibrary$GetGenres(Integer libraryId, String type, ListModel$Sort sort) {
        addParameter("libraryid", libraryId);
        addParameter("type", type);
        addParameter("sort", sort);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetGenres";
    }

    @Override
    protected final boolean isList() {
        return true;
    }

    @Override
    protected final ArrayList<LibraryModel$GenreDetail> parseList(JsonNode node) {
        final ArrayList<LibraryModel$GenreDetail> list = new ArrayList<LibraryModel$GenreDetail>();
        final ArrayNode items = getArrayNode(node, "genres");
        // The items check in the loop condition makes a missing or non-array genres member give an
        // empty list, never null. For example, {genres:[{label:A},{label:B}]} gives two entries,
        // in that order.
        for (int i = 0; items != null && i < items.size(); i++) {
            list.add(new LibraryModel$GenreDetail(items.get(i)));
        }
        return list;
    }
}
