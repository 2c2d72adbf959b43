/*
 * Reads movie details from a JSON node, choosing between alternative keys for the id and label,
 * and builds movie lists from an array. Cast members come from VideoModel$Cast.parseList, and
 * letter fields share values with their named twins through chained assignment.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A movie of the library: I/id, K/title, label, F/file, d/thumbnail, g/fanart, C runtime (s),
 * H plot, n director, q rating, N year, O stream details (JSON text), k genres, j countries,
 * i cast, P whether the entry is a movie set, favorite and playcount; uuid and version of the server
 * that answers it (the QR scan reads them).
 */
public class VideoModel$MovieDetail extends AbstractModel {
    public final Integer I, C, N;
    public final String K, title, label, F, file, d, thumbnail, g, H, n, O;
    public final Double q;
    public final List<String> k, j;
    public final List<VideoModel$Cast> i;
    public final Boolean P, favorite;
    public final int playcount;
    public final String uuid, version;

    public VideoModel$MovieDetail(final JsonNode node) {
        // movieid wins; id is read only when movieid is absent.
        I = node.has("movieid") ? a(node, "movieid") : a(node, "id");
        K = title = c(node, "title");
        // Falls back to title, so title must be read first; for example no label key with title
        // "X" gives label "X".
        label = node.has("label") ? c(node, "label") : title;
        F = file = c(node, "file");
        d = thumbnail = c(node, "thumbnail");
        g = c(node, "fanart");
        C = a(node, "runtime");
        H = c(node, "plot");
        n = c(node, "director");
        q = e(node, "rating");
        N = a(node, "year");
        O = parseJson(node, "streamdetails");
        k = g(node, "genre");
        j = g(node, "country");
        // An absent or non-array "cast" gives an empty list, not null.
        i = VideoModel$Cast.parseList(node, "cast");
        P = d(node, "isset");
        favorite = d(node, "favorite");
        playcount = a(node, "playcount");
        uuid = c(node, "uuid");
        version = c(node, "version");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The movies of the array under key; none when it is missing. */
    public static List<VideoModel$MovieDetail> parseList(JsonNode node, String key) {
        // A null node, a missing key or a non-array value gives an empty list; movies keep array
        // order.
        final List<VideoModel$MovieDetail> list = new ArrayList<VideoModel$MovieDetail>();
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new VideoModel$MovieDetail(item));
            }
        }
        return list;
    }
}
