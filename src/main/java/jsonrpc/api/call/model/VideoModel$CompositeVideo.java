/*
 * Reads one entry of a mixed video list from a JSON node, choosing between alternative keys where
 * the node may use either, and builds whole lists of such entries from an array. Several letter
 * fields share a value with a named field through chained assignment, so each such pair always
 * agrees.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * One entry of the mixed video list (a movie, a movie set, a TV show or a video): b/id the media
 * (or set) id, c/type, d/name, title, label, e backdrop, f/thumbnail, g/count the number of
 * videos it holds (a movie entry above 1 is a set), h/file, i/mediaInfo (JSON text), j library id,
 * m url.
 */
public class VideoModel$CompositeVideo extends AbstractModel {
    public final Integer b, id, j;
    public final String c, type, mediatype, d, name, title, label, e, f, thumbnail, h, file, i, mediaInfo, m;
    public final int g, count, videoCount, collectionSize;

    public VideoModel$CompositeVideo(final JsonNode node) {
        // mediaid takes precedence; id is read only when mediaid is absent.
        b = id = node.has("mediaid") ? a(node, "mediaid") : a(node, "id");
        c = type = c(node, "type");
        // mediatype falls back to type, so type must be read before this line.
        mediatype = node.has("mediatype") ? c(node, "mediatype") : type;
        title = c(node, "title");
        // name and label fall back to title, which is why title is read before them; for example
        // {"title":"X"} with neither key gives name "X" and label "X".
        d = name = node.has("name") ? c(node, "name") : title;
        label = node.has("label") ? c(node, "label") : title;
        e = c(node, "fanart");
        f = thumbnail = c(node, "thumbnail");
        // All four count fields hold the same value.
        g = count = videoCount = collectionSize = a(node, "count");
        h = file = c(node, "file");
        i = mediaInfo = parseJson(node, "streamdetails");
        j = a(node, "libraryid");
        m = c(node, "url");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The entries of the array under key; none when it is missing. */
    public static List<VideoModel$CompositeVideo> parseList(JsonNode node, String key) {
        final List<VideoModel$CompositeVideo> list = new ArrayList<VideoModel$CompositeVideo>();
        // A null node, a missing key or a non-array value gives an empty list; entries keep array
        // order.
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new VideoModel$CompositeVideo(item));
            }
        }
        return list;
    }
}
