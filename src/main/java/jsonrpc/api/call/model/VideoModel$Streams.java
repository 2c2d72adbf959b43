package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The stream details of a file, kept as the server sends them.
 */
public class VideoModel$Streams extends AbstractModel {
    private final JsonNode node;

    public VideoModel$Streams(final JsonNode node) {
        this.node = node;
    }

    @Override
    public final JsonNode toJsonNode() {
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
