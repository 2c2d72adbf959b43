/*
 * Builds the VideoLibrary.Search request from a keyword, a type, a genre, a library id and a
 * refresh flag, and wraps the whole answer in a SearchResult.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.result.SearchResult;

import org.codehaus.jackson.JsonNode;

/**
 * Movies, shows and videos whose title holds the keyword: {results:[...]}.
 */
public class VideoLibrary$Search extends AbstractCall<SearchResult> {

    public VideoLibrary$Search(String keyword, String type, String genre, String libraryId, Boolean refresh) {
        addParameter("keyword", keyword);
        addParameter("type", type);
        addParameter("genre", genre);
        // Here the library id is a String, unlike the Integer the list calls take, and refresh is
        // a nullable Boolean.
        addParameter("libraryid", libraryId);
        addParameter("refresh", refresh);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.Search";
    }

    @Override
    protected final SearchResult parseResult(JsonNode node) {
        return new SearchResult(node);
    }
}
