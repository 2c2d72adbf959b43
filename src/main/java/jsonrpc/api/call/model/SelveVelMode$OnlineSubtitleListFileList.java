/*
 * Reads one subtitle file entry from a JSON node into four strings.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A subtitle file of a group: name, path, and the two values a download sends: b the file name and
 * c its url.
 */
public class SelveVelMode$OnlineSubtitleListFileList extends AbstractModel {
    public final String name, path, b, c;

    public SelveVelMode$OnlineSubtitleListFileList(final JsonNode node) {
        name = c(node, "name");
        path = c(node, "path");
        // b is read from the same "name" key as name, so the two hold equal values. c comes from
        // "url", not from a key named c.
        b = c(node, "name");
        c = c(node, "url");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
