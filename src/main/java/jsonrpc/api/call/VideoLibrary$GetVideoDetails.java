/*
 * Builds the VideoLibrary.GetVideoDetails request for one video id and returns its answer as a
 * VideoModel$PrivVideoDetail.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$PrivVideoDetail;

import org.codehaus.jackson.JsonNode;

/**
 * One video: {videodetails:{...}}.
 */
public class VideoLibrary$GetVideoDetails extends AbstractCall<VideoModel$PrivVideoDetail> {

    public VideoLibrary$GetVideoDetails(int videoId) {
        addParameter("videoid", videoId);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetVideoDetails";
    }

    @Override
    protected final VideoModel$PrivVideoDetail parseResult(JsonNode node) {
        // Only the "videodetails" member is handed on. When the answer has no such member, get
        // returns null and the constructor receives null.
        return new VideoModel$PrivVideoDetail(node.get("videodetails"));
    }
}
