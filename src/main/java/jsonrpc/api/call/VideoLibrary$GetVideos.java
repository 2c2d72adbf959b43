/*
 * Builds the VideoLibrary.GetVideos request for the videos under one folder from a library id, a
 * page, a sort and a VideoLibrary$FilterPath. It wraps the whole answer in a VideoListResult.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.result.VideoListResult;

import org.codehaus.jackson.JsonNode;

/**
 * A page of the videos under a folder (filter {root, name}): {limits, videos:[...]}.
 */
public class VideoLibrary$GetVideos extends AbstractCall<VideoListResult> {

    public VideoLibrary$GetVideos(Integer libraryId, ListModel$Limits limits, ListModel$Sort sort, VideoLibrary$FilterPath filter) {
        addParameter("libraryid", libraryId);
        addParameter("limits", limits);
        addParameter("sort", sort);
        // The filter here is a VideoLibrary$FilterPath, not a ListModel filter, but it goes out
        // under the same "filter" key that the show list uses.
        addParameter("filter", filter);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetVideos";
    }

    @Override
    protected final VideoListResult parseResult(JsonNode node) {
        return new VideoListResult(node);
    }
}
