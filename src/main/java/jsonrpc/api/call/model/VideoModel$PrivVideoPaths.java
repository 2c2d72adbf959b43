/*
 * Reads folders of private videos from JSON, one at a time or as a list built from an array, with
 * c and name holding the same value.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A folder of private videos: path, c/name and d the number of videos in it.
 */
public class VideoModel$PrivVideoPaths extends AbstractModel {
    public final String path, c, name;
    public final Integer d;

    public VideoModel$PrivVideoPaths(final JsonNode node) {
        path = c(node, "path");
        c = name = c(node, "name");
        d = a(node, "count");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The items of the array under key; none when it is missing. */
    public static List<VideoModel$PrivVideoPaths> parseList(JsonNode node, String key) {
        final List<VideoModel$PrivVideoPaths> list = new ArrayList<VideoModel$PrivVideoPaths>();
        // A null node, a missing key or a non-array value gives an empty list rather than null;
        // folders keep array order.
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new VideoModel$PrivVideoPaths(item));
            }
        }
        return list;
    }
}
