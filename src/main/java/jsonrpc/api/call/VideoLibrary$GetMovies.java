/*
 * Movie list call with two constructors; both send the same four optional parameters, and the
 * second also adds setid.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.result.MovieListResult;

import org.codehaus.jackson.JsonNode;

/**
 * A page of movies, filtered and sorted: {limits:{start, end, total}, movies:[...]}.
 */
public class VideoLibrary$GetMovies extends AbstractCall<MovieListResult> {

    public VideoLibrary$GetMovies(Integer libraryId, ListModel$Limits limits, ListModel$Sort sort, ListModel$MovieFilter filter) {
        addParameter("libraryid", libraryId);
        addParameter("limits", limits);
        addParameter("sort", sort);
        addParameter("filter", filter);
    }

    /** Only the movies of one set, named by the id of one of them (a collection's idset). */
    public VideoLibrary$GetMovies(Integer libraryId, ListModel$Limits limits, ListModel$Sort sort, ListModel$MovieFilter filter,
            Integer setId) {
        // Chaining keeps the four parameters in one place; setid is added after them and, like
        // them, is left out when null.
        this(libraryId, limits, sort, filter);
        addParameter("setid", setId);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetMovies";
    }

    @Override
    protected final MovieListResult parseResult(JsonNode node) {
        // The whole result, limits and movies together, goes to MovieListResult.
        return new MovieListResult(node);
    }
}
