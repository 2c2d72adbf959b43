/*
 * Reads a private video's details from a JSON node into final fields, with poster and thumbnail
 * holding the same value.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;


import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The details of a private video: title, file, poster/thumbnail, backdrop, runtime (s) and
 * streamDetails (JSON text).
 */
public class VideoModel$PrivVideoDetail extends AbstractModel {
    public final String title, file, poster, thumbnail, backdrop, streamDetails;
    public final Integer runtime;

    public VideoModel$PrivVideoDetail(final JsonNode node) {
        title = c(node, "title");
        file = c(node, "file");
        poster = thumbnail = c(node, "thumbnail");
        backdrop = c(node, "fanart");
        streamDetails = parseJson(node, "streamdetails");
        // Without a runtime key the runtime is null, so callers must check it before unboxing it
        // to an int.
        runtime = node.has("runtime") ? a(node, "runtime") : null;
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
