/*
 * Reads one title of a disc playlist from JSON, writes it back, and builds title lists from an
 * array; VideoModel$EpisodeDetail uses both directions for its playlists.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * A title of a disc episode's playlist: f/file to play, c/number/track its title number, name,
 * thumbnail.
 */
public class VideoModel$PlayList extends AbstractModel {
    public final String f, file, name, thumbnail;
    public final Integer c, number, track;

    public VideoModel$PlayList(final JsonNode node) {
        f = file = c(node, "file");
        // c, number and track always hold the same value.
        c = number = track = a(node, "number");
        // Without a name key the number becomes the name; for example number 3 gives "3".
        name = node.has("name") ? c(node, "name") : String.valueOf(number);
        thumbnail = c(node, "thumbnail");
    }

    /**
     * Writes the keys the constructor reads, so a derived name is written out as a real name and
     * survives a reparse.
     */
    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = a.createObjectNode();
        node.put("file", file);
        node.put("number", number);
        node.put("name", name);
        node.put("thumbnail", thumbnail);
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The titles of the array under key; none when it is missing. */
    public static List<VideoModel$PlayList> parseList(JsonNode node, String key) {
        final List<VideoModel$PlayList> list = new ArrayList<VideoModel$PlayList>();
        // A null node, a missing key or a non-array value gives an empty list; titles keep array
        // order.
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new VideoModel$PlayList(item));
            }
        }
        return list;
    }
}
