/*
 * Reads one playlist entry from a JSON node and keeps each value under a descriptive name and a
 * one-letter alias. parseList reads a whole array of entries the same way.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * An entry of a disc or folder playlist: f/file the file to play, d/path the entry's path,
 * e its size, thumbnail, url, and whether it is pinned first.
 */
public class SelveVelMode$Playlist extends AbstractModel {
    public final String f, file, d, path, thumbnail, url;
    public final Long e;
    public final Boolean pinned;

    public SelveVelMode$Playlist(final JsonNode node) {
        f = file = c(node, "file");
        // When "path" is absent, the entry's file is used as its path, so an entry with only
        // "file" has d, path, f and file all equal.
        d = path = node.has("path") ? c(node, "path") : file;
        // size is read only when present; otherwise e stays null, which keeps a missing size apart
        // from zero.
        e = node.has("size") ? b(node, "size") : null;
        thumbnail = c(node, "thumbnail");
        url = c(node, "url");
        pinned = d(node, "pinned");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The items of the array under key; none when it is missing. */
    static List<SelveVelMode$Playlist> parseList(JsonNode node, String key) {
        final List<SelveVelMode$Playlist> list = new ArrayList<SelveVelMode$Playlist>();
        final JsonNode array = node.get(key);
        // A missing key or a non-array value gives an empty list; elements keep their JSON order.
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new SelveVelMode$Playlist(item));
            }
        }
        return list;
    }
}
