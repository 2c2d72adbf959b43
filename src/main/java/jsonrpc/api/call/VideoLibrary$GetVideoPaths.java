/*
 * Builds the VideoLibrary.GetVideoPaths request from a library id, a page, a sort and a watch
 * option. It wraps the whole answer node in a PrivVideoPathsResult.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.result.PrivVideoPathsResult;

import org.codehaus.jackson.JsonNode;

/**
 * A page of the folders that hold a library's videos: {limits, paths:[{path, name, count}]}.
 */
public class VideoLibrary$GetVideoPaths extends AbstractCall<PrivVideoPathsResult> {

    public VideoLibrary$GetVideoPaths(Integer libraryId, ListModel$Limits limits, ListModel$Sort sort, String watchOption) {
        addParameter("libraryid", libraryId);
        addParameter("limits", limits);
        addParameter("sort", sort);
        // watchOption is sent as a plain string under "watchoption"; its value is not checked
        // here.
        addParameter("watchoption", watchOption);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetVideoPaths";
    }

    @Override
    protected final PrivVideoPathsResult parseResult(JsonNode node) {
        // The whole node is passed on, so the result keeps the returned limits alongside the paths
        // array.
        return new PrivVideoPathsResult(node);
    }
}
