/*
 * Asks for one season of a show by show id and season number; both ints are boxed, so both are
 * always sent.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$SeasonDetail;

import org.codehaus.jackson.JsonNode;

/**
 * One season of a TV show with its episodes: {seasondetails:{...}}.
 */
public class VideoLibrary$GetSeasonDetails extends AbstractCall<VideoModel$SeasonDetail> {

    public VideoLibrary$GetSeasonDetails(int tvshowId, int season) {
        addParameter("tvshowid", tvshowId);
        addParameter("season", season);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetSeasonDetails";
    }

    @Override
    protected final VideoModel$SeasonDetail parseResult(JsonNode node) {
        // A reply without seasondetails hands null to the model constructor.
        return new VideoModel$SeasonDetail(node.get("seasondetails"));
    }
}
