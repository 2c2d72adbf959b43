/*
 * Builds the VideoLibrary.ScrapeById request, which names a file, a scraper entry and the new
 * type, year and language. It wraps the whole answer in a VideoModel$ScrapeByIdResult.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$ScrapeByIdResult;

import org.codehaus.jackson.JsonNode;

/**
 * Sets a video's information from a scraper's entry: {success, message}.
 */
public class VideoLibrary$ScrapeById extends AbstractCall<VideoModel$ScrapeByIdResult> {

    public VideoLibrary$ScrapeById(Integer fileId, String type, Integer scraperId, String newType, Integer year, String language) {
        // The file id goes out under "idfile", not "fileid". The remaining keys are their argument
        // names in lowercase.
        addParameter("idfile", fileId);
        addParameter("type", type);
        addParameter("scraperid", scraperId);
        addParameter("newtype", newType);
        addParameter("year", year);
        addParameter("language", language);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.ScrapeById";
    }

    @Override
    protected final VideoModel$ScrapeByIdResult parseResult(JsonNode node) {
        // The whole node is passed on because success and message sit at the top level of the
        // answer.
        return new VideoModel$ScrapeByIdResult(node);
    }
}
