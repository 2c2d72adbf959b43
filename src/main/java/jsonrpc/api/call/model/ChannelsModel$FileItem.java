/*
 * Reads one channel entry from a JSON node into final fields. Each of three values is also stored
 * in a one-letter field that holds the same value.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * An item of an add-on channel: path, b/label, name, d/thumbnail, f/isFolder whether it is a folder.
 */
public class ChannelsModel$FileItem extends AbstractModel {
    public final String path, b, label, name, d, thumbnail;
    public final boolean f, isFolder;

    public ChannelsModel$FileItem(final JsonNode node) {
        path = c(node, "path");
        b = label = c(node, "label");
        name = c(node, "name");
        d = thumbnail = c(node, "thumbnail");
        // The test is an exact match on "directory", so a missing filetype or any other value
        // gives false for both f and isFolder.
        f = isFolder = "directory".equals(c(node, "filetype"));
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
