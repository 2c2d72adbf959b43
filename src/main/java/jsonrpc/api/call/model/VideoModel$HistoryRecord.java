/*
 * Reads play history records from JSON, deriving a numeric media type code from the type text, and
 * builds lists of records from an array. Position and total stay text, while the ids, episode and
 * season are Integers.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A play history record: id the record id, b the media type code (1 video, 2 movie, 4 TV show
 * episode), type, c the file id, d/title, e backdrop, f/thumbnail, h the position and i the total
 * reached (s), j the show id, k the episode and l the season, m/file, n stream details (JSON
 * text), o the library id.
 */
public class VideoModel$HistoryRecord extends AbstractModel {
    public final Integer id, b, c, j, k, l, o;
    public final String type, d, title, e, f, thumbnail, h, i, m, file, n;

    public VideoModel$HistoryRecord(final JsonNode node) {
        id = a(node, "id");
        type = c(node, "type");
        // Needs type read first; the code is derived here, not read from the JSON.
        b = typeCode(type);
        c = a(node, "fileID");
        d = title = c(node, "title");
        e = c(node, "fanart");
        f = thumbnail = c(node, "thumbnail");
        h = c(node, "position");
        i = c(node, "total");
        j = a(node, "tvshowid");
        k = a(node, "episode");
        l = a(node, "season");
        m = file = c(node, "file");
        n = parseJson(node, "streamdetails");
        o = a(node, "libraryid");
    }

    /**
     * Maps the type text to a code: "video" gives 1, "movie" 2, "episode" or "tvshow" 4, and
     * anything else, null included, 0. Calling equals on the constants keeps a null type from
     * throwing.
     */
    private static Integer typeCode(String type) {
        if ("video".equals(type)) {
            return 1;
        } else if ("movie".equals(type)) {
            return 2;
        } else if ("episode".equals(type) || "tvshow".equals(type)) {
            return 4;
        }
        return 0;
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The records of the array under key; none when it is missing. */
    public static List<VideoModel$HistoryRecord> parseList(JsonNode node, String key) {
        // A null node, a missing key or a non-array value gives an empty list; records keep array
        // order.
        final List<VideoModel$HistoryRecord> list = new ArrayList<VideoModel$HistoryRecord>();
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new VideoModel$HistoryRecord(item));
            }
        }
        return list;
    }
}
