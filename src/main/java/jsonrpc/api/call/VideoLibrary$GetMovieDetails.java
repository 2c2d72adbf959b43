/*
 * Asks for one movie by its id and builds the model from the moviedetails member.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import org.codehaus.jackson.JsonNode;

/**
 * One movie: {moviedetails:{...}}.
 */
public class VideoLibrary$GetMovieDetails extends AbstractCall<VideoModel$MovieDetail> {

    public VideoLibrary$GetMovieDetails(int movieId) {
        addParameter("movieid", movieId);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetMovieDetails";
    }

    @Override
    protected final VideoModel$MovieDetail parseResult(JsonNode node) {
        // A reply without moviedetails hands null to the model constructor.
        return new VideoModel$MovieDetail(node.get("moviedetails"));
    }
}
