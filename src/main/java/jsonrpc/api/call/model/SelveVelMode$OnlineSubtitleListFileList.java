package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A subtitle file of a group: name, path, b the url, c the group id.
 */
public class SelveVelMode$OnlineSubtitleListFileList extends AbstractModel {
    public final String name, path, b, c;

    public SelveVelMode$OnlineSubtitleListFileList(final JsonNode node) {
        name = c(node, "name");
        path = c(node, "path");
        b = c(node, "url");
        c = c(node, "id");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
