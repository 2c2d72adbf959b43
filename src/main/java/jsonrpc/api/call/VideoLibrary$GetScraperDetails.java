package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$ScraperDetail;

import org.codehaus.jackson.JsonNode;

/**
 * The entries a scraper finds for a title.
 */
public class VideoLibrary$GetScraperDetails extends AbstractCall<VideoModel$ScraperDetail> {

    public VideoLibrary$GetScraperDetails(Integer type, String path, String title, String language) {
        addParameter("type", type);
        addParameter("path", path);
        addParameter("title", title);
        addParameter("language", language);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetScraperDetails";
    }

    @Override
    protected final VideoModel$ScraperDetail parseResult(JsonNode node) {
        return new VideoModel$ScraperDetail(node);
    }
}
