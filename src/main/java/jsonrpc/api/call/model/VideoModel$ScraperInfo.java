/*
 * Turns one scraper match, or a JSON array of matches, into objects. The constructor reads each
 * field by key, and parseList walks an array and builds one object per element.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A match found by an online scraper: b its id there, title, count, posterPath, d language.
 */
public class VideoModel$ScraperInfo extends AbstractModel {
    public final Integer b;
    public final String title, posterPath, d;
    public final int count;

    public VideoModel$ScraperInfo(final JsonNode node) {
        b = a(node, "id");
        title = c(node, "title");
        count = a(node, "count");
        posterPath = c(node, "poster");
        d = c(node, "language");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The items of the array under key; none when it is missing. */
    public static List<VideoModel$ScraperInfo> parseList(JsonNode node, String key) {
        final List<VideoModel$ScraperInfo> list = new ArrayList<VideoModel$ScraperInfo>();
        // A null node, a missing key and a key holding a non-array all end in the same empty list;
        // e.g. {"x": 5} read with key "x" gives zero entries.
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            // Elements are taken in array order, one object each, with no filtering of duplicates.
            for (JsonNode item : array) {
                list.add(new VideoModel$ScraperInfo(item));
            }
        }
        return list;
    }
}
