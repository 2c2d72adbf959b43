/*
 * Reads cast members from JSON, one at a time or as a whole list from an array, into final fields,
 * with b and name holding the same value through chained assignment; VideoModel$MovieDetail builds
 * its cast this way.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * An actor of a movie: b/name, thumbnail, role, and e the number of the library's movies the
 * actor plays in.
 */
public class VideoModel$Cast extends AbstractModel {
    public final String b, name, thumbnail, role;
    public final int e;

    public VideoModel$Cast(final JsonNode node) {
        b = name = c(node, "name");
        thumbnail = c(node, "thumbnail");
        role = c(node, "role");
        // e is a primitive int, so it always holds a number, unlike the string fields.
        e = a(node, "count");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The actors of the array under key; none when it is missing. */
    public static List<VideoModel$Cast> parseList(JsonNode node, String key) {
        final List<VideoModel$Cast> list = new ArrayList<VideoModel$Cast>();
        // A null node, a missing key or a non-array value gives an empty list rather than null;
        // the actors keep array order.
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new VideoModel$Cast(item));
            }
        }
        return list;
    }
}
