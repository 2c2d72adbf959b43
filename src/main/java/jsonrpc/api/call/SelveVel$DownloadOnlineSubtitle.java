/*
 * Builds the VideoLibrary.DownloadSubtitleFile call from five parameters. When the server reports
 * success, it returns the path of the downloaded file.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$DownloadOnlineSubtitle extends AbstractCall {

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.DownloadSubtitleFile";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        // Yields the "path" text only if "ret" is present and true; otherwise it yields null, so
        // null signals failure.
        return node.has("ret") && node.get("ret").getBooleanValue() ? node.get("path").getTextValue() : null;
    }

    public SelveVel$DownloadOnlineSubtitle(int scraperId, int idPlayFile, String downloadFileName, String downloadUrl,
            String playFilePath) {
        // Each constructor argument is sent under its own lower-case key, in constructor order.
        addParameter("scraperid", scraperId);
        addParameter("idplayfile", idPlayFile);
        addParameter("downloadfilename", downloadFileName);
        addParameter("downloadurl", downloadUrl);
        addParameter("playfilepath", playFilePath);
    }
}
