/*
 * Sends the file id, the old and new type and the title, each left out when null, and wraps the
 * whole result in a scraper model.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$ScraperDetail;

import org.codehaus.jackson.JsonNode;

/**
 * The entries a scraper finds for a file retitled and retyped (type to newtype) by the user.
 */
public class VideoLibrary$GetScraperDetails extends AbstractCall<VideoModel$ScraperDetail> {

    public VideoLibrary$GetScraperDetails(Integer fileId, String type, String title, String newType) {
        // The file id is sent under the key idfile, not fileid.
        addParameter("idfile", fileId);
        addParameter("type", type);
        addParameter("title", title);
        addParameter("newtype", newType);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetScraperDetails";
    }

    @Override
    protected final VideoModel$ScraperDetail parseResult(JsonNode node) {
        // A change to a plain video needs no scraper: the answer then holds no matches.
        return node == null || !node.has("results") ? null : new VideoModel$ScraperDetail(node);
    }
}
