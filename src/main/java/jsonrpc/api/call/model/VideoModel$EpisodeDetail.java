/*
 * Reads an episode from JSON, including its disc playlist as VideoModel$PlayList objects, and
 * writes it back to a JSON object. Fields are public and mutable, and a no-argument constructor
 * exists, so callers can build or copy episodes field by field. toJsonNode writes each parsed
 * value under its main key, so the object can travel as JSON and be parsed again.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * An episode of a TV show: I episode id, u show id, n season, h episode number, t disc number
 * (a disc episode when above 0), K title, F file, y the url to play (a playlist title's file for
 * the copies made per title), z the title's name, d thumbnail, C runtime (s), v stream details
 * (JSON text), w the disc's playlist and x the index of the title in it. The screens copy an
 * episode once per playlist title, so the fields can be set.
 */
public class VideoModel$EpisodeDetail extends AbstractModel {
    public Integer I, u, n, h, t, C;
    public String K, F, y, z, d, v;
    public List<VideoModel$PlayList> w;
    /**
     * x and z are not written by toJsonNode, so they are lost when an episode goes through JSON
     * and back.
     */
    public int x;

    /**
     * Leaves every field at its default, w included as null, so toJsonNode writes no playlists key
     * until w is set.
     */
    public VideoModel$EpisodeDetail() {
    }

    public VideoModel$EpisodeDetail(final JsonNode node) {
        // episodeid wins over id; toJsonNode writes episodeid, so a reparsed episode keeps its id.
        I = node.has("episodeid") ? a(node, "episodeid") : a(node, "id");
        u = a(node, "tvshowid");
        n = a(node, "season");
        h = a(node, "episode");
        t = a(node, "disc");
        C = a(node, "runtime");
        K = c(node, "title");
        F = c(node, "file");
        y = c(node, "url");
        d = c(node, "thumbnail");
        v = parseJson(node, "streamdetails");
        // PlayList.parseList never returns null, so a parsed episode always has a list, empty when
        // the node has no playlists array.
        w = VideoModel$PlayList.parseList(node, "playlists");
    }

    /** The episodes of the array under key; none when it is missing. */
    public static List<VideoModel$EpisodeDetail> j(JsonNode node, String key) {
        final List<VideoModel$EpisodeDetail> list = new ArrayList<VideoModel$EpisodeDetail>();
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new VideoModel$EpisodeDetail(item));
            }
        }
        return list;
    }

    /**
     * Only delegates to toJsonNode, so both give the same node.
     */
    public final JsonNode a() {
        return toJsonNode();
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = a.createObjectNode();
        node.put("episodeid", I);
        node.put("tvshowid", u);
        node.put("season", n);
        node.put("episode", h);
        node.put("disc", t);
        node.put("runtime", C);
        node.put("title", K);
        node.put("file", F);
        node.put("url", y);
        node.put("thumbnail", d);
        node.put("streamdetails", v);
        // Each title is written through VideoModel$PlayList.toJsonNode, keeping the list order.
        if (w != null) {
            final ArrayNode titles = node.putArray("playlists");
            for (VideoModel$PlayList title : w) {
                titles.add(title.toJsonNode());
            }
        }
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
