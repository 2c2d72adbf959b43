/*
 * Reads one file or drive entry from a JSON node, building its drive space as a nested
 * SourceModel$Drivespace, and turns an array of such entries into a list that
 * SourceModel$SourceDirectoryResult uses for its files.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A file or drive on the server: path and d its path, f its label (the text a folder list shows), title, url ("desktop" for the desktop), g/space the drive space, c whether it is selected.
 */
public class SourceModel$FileItem extends AbstractModel {
    public final String f, path, d, title, url;
    public final boolean c;
    public final SourceModel$Drivespace g, space;

    public SourceModel$FileItem(final JsonNode node) {
        // The "file" value wins; "path" is read only when the "file" lookup gives null, so entries
        // may carry either key.
        d = path = c(node, "file") != null ? c(node, "file") : c(node, "path");
        f = c(node, "label");
        title = c(node, "title");
        url = c(node, "url");
        c = d(node, "selected");
        // Without a "space" key both fields stay null, so callers must check before reading the
        // drive space.
        g = space = node.has("space") ? new SourceModel$Drivespace(node.get("space")) : null;
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The items of the array under key; none when it is missing. */
    public static List<SourceModel$FileItem> parseList(JsonNode node, String key) {
        final List<SourceModel$FileItem> list = new ArrayList<SourceModel$FileItem>();
        // A null node, a missing key or a non-array value all give an empty list rather than null;
        // entries keep array order.
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new SourceModel$FileItem(item));
            }
        }
        return list;
    }
}
