/*
 * Reads private library videos from JSON into final fields, one at a time or as a list built from
 * an array; c and h share their values with title and poster.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A video of the private (hidden) library: c/title, file, h/poster (thumbnail), backdrop,
 * e runtime (s), i the id the phone keeps it under, mediaInfo (JSON text).
 */
public class VideoModel$PrivVideo extends AbstractModel {
    public final String c, title, file, h, poster, backdrop, i, mediaInfo;
    public final Integer e;

    public VideoModel$PrivVideo(final JsonNode node) {
        c = title = c(node, "title");
        file = c(node, "file");
        // poster is read from the thumbnail key.
        h = poster = c(node, "thumbnail");
        backdrop = c(node, "fanart");
        e = a(node, "runtime");
        // md5 takes precedence; id is read only when md5 is absent, so i may hold either kind of
        // value.
        i = node.has("md5") ? c(node, "md5") : c(node, "id");
        mediaInfo = parseJson(node, "streamdetails");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The items of the array under key; none when it is missing. */
    public static List<VideoModel$PrivVideo> parseList(JsonNode node, String key) {
        final List<VideoModel$PrivVideo> list = new ArrayList<VideoModel$PrivVideo>();
        // A null node, a missing key or a non-array value gives an empty list; videos keep array
        // order.
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new VideoModel$PrivVideo(item));
            }
        }
        return list;
    }
}
