/*
 * Request carrying library, limits, sort and filter, each optional, with the whole result object
 * passed to MovieDetailsResult.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$CompositeVideoFilter;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.result.MovieDetailsResult;

import org.codehaus.jackson.JsonNode;

/**
 * A page of shows, movie sets, movies and videos together: {limits, items:[...]}.
 */
public class VideoLibrary$GetCompositeVideos extends AbstractCall<MovieDetailsResult> {

    public VideoLibrary$GetCompositeVideos(Integer libraryId, ListModel$Limits limits, ListModel$Sort sort, ListModel$CompositeVideoFilter filter) {
        // Null arguments are left out of params; the three models are sent as their toJsonNode
        // output.
        addParameter("libraryid", libraryId);
        addParameter("limits", limits);
        addParameter("sort", sort);
        addParameter("filter", filter);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetCompositeVideos";
    }

    @Override
    protected final MovieDetailsResult parseResult(JsonNode node) {
        // The whole result is handed over, not just one member of it.
        return new MovieDetailsResult(node);
    }
}
