/*
 * Names the item by five parameters, each left out when null, and parses the lastplayed member of
 * the result.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$LastPlayedFile;

import org.codehaus.jackson.JsonNode;

/**
 * The file last played of a movie, show or video: {lastplayed:{...}}, empty when none.
 */
public class VideoLibrary$GetLastPlayed extends AbstractCall<VideoModel$LastPlayedFile> {

    public VideoLibrary$GetLastPlayed(Integer id, String type, Integer libraryId, Integer isSingle, String name) {
        addParameter("id", id);
        addParameter("type", type);
        addParameter("libraryid", libraryId);
        addParameter("single", isSingle);
        addParameter("name", name);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetLastPlayed";
    }

    @Override
    protected final VideoModel$LastPlayedFile parseResult(JsonNode node) {
        // Without a lastplayed member the result is null, and then getResult and getResults both
        // return null.
        return node.has("lastplayed") ? new VideoModel$LastPlayedFile(node.get("lastplayed")) : null;
    }
}
