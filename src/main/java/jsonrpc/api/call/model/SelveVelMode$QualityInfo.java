/*
 * Holds one quality a video is offered in, with its size when known. It is built from a plain name
 * or from a JSON node, and parseList reads a whole array.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A quality a video can be had in: d/quality its name ("original", "fullhd", "hd", "sd"), c/size
 * its size in bytes (null when unknown).
 */
public class SelveVelMode$QualityInfo extends AbstractModel {
    public final String d, quality;
    public final Long c, size;

    public SelveVelMode$QualityInfo(final String quality) {
        // Built from a name alone, both size fields are null, the same as for a node without
        // "size".
        this.d = this.quality = quality;
        this.c = this.size = null;
    }

    public SelveVelMode$QualityInfo(final JsonNode node) {
        d = quality = c(node, "quality");
        // size is read only when present, so a missing size stays null rather than 0.
        c = size = node.has("size") ? b(node, "size") : null;
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The items of the array under key; none when it is missing. */
    static List<SelveVelMode$QualityInfo> parseList(JsonNode node, String key) {
        final List<SelveVelMode$QualityInfo> list = new ArrayList<SelveVelMode$QualityInfo>();
        final JsonNode array = node.get(key);
        // A missing key or a non-array value gives an empty list; elements keep their JSON order.
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new SelveVelMode$QualityInfo(item));
            }
        }
        return list;
    }
}
