/*
 * Builds the VideoLibrary.GetTVShowDetails request for one show id and returns its answer as a
 * VideoModel$TVShowDetail.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import org.codehaus.jackson.JsonNode;

/**
 * One TV show with its episodes: {tvshowdetails:{...}}.
 */
public class VideoLibrary$GetTVShowDetails extends AbstractCall<VideoModel$TVShowDetail> {

    public VideoLibrary$GetTVShowDetails(int tvshowId) {
        addParameter("tvshowid", tvshowId);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetTVShowDetails";
    }

    @Override
    protected final VideoModel$TVShowDetail parseResult(JsonNode node) {
        // Only the "tvshowdetails" member is passed on. If the answer lacks it, Jackson's get
        // returns null and the model constructor receives null.
        return new VideoModel$TVShowDetail(node.get("tvshowdetails"));
    }
}
