/*
 * Builds the VideoLibrary.GetTVShows request from a library id, a page, a sort and a filter, each
 * set as a named parameter. It wraps the whole answer node in a TvShowsResult.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.ListModel$TVShowFilter;
import jsonrpc.api.result.TvShowsResult;

import org.codehaus.jackson.JsonNode;

/**
 * A page of TV shows: {limits, tvshows:[...]}.
 */
public class VideoLibrary$GetTVShows extends AbstractCall<TvShowsResult> {

    /**
     * The four parameters are added in this order under the keys the server reads; none of them is
     * checked for null here.
     */
    public VideoLibrary$GetTVShows(Integer libraryId, ListModel$Limits limits, ListModel$Sort sort, ListModel$TVShowFilter filter) {
        addParameter("libraryid", libraryId);
        addParameter("limits", limits);
        addParameter("sort", sort);
        addParameter("filter", filter);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetTVShows";
    }

    @Override
    protected final TvShowsResult parseResult(JsonNode node) {
        // The whole node is passed on, so the returned paging limits and the show array stay
        // together for TvShowsResult.
        return new TvShowsResult(node);
    }
}
