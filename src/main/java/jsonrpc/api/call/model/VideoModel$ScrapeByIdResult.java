/*
 * Reads the result of a scrape by id from a JSON node.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;


import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The answer to a scrape by id: success, and the server's message.
 */
public class VideoModel$ScrapeByIdResult extends AbstractModel {
    public final boolean success;
    public final String message;

    public VideoModel$ScrapeByIdResult(final JsonNode node) {
        // The success key wins; ret is read only when success is absent, so both forms of the
        // answer are accepted.
        success = node.has("success") ? d(node, "success") : d(node, "ret");
        message = c(node, "message");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
