package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * One external subtitle file, held as a path and a display title under the keys "path" and
 * "title".
 */
public class SelveVelMode$ExternalSubtitlesPath extends AbstractModel {
    public final String subtitlePath;

    public final String subtitleTitle;

    public SelveVelMode$ExternalSubtitlesPath(JsonNode node) {
        this.subtitlePath = c(node, "path");
        this.subtitleTitle = c(node, "title");
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        objectNode.put("path", this.subtitlePath);
        objectNode.put("title", this.subtitleTitle);
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
