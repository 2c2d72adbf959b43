/*
 * Reads one TV show from a JSON node. Id, title, thumbnail and fanart each fill both a short-named
 * field and a named one with the same value; the rest is read by key. The "episodes" array of the
 * same node goes to VideoModel$EpisodeDetail.j, and parseList builds the list that TvShowsResult
 * pages.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A TV show of the library: A/tvShowId, K/title, d/thumbnail, g/fanart, B stream details
 * (JSON text), file, plot, year, genres, the numbers of episodes, seasons and watched episodes,
 * and its episodes when the server sends them with the show's details.
 */
public class VideoModel$TVShowDetail extends AbstractModel {
    public final Integer A, tvShowId, year;
    public final String K, title, label, d, thumbnail, g, fanart, B, file, plot;
    public final List<String> genre;
    public final int episode, season, watchedepisodes, playcount;
    public final List<VideoModel$EpisodeDetail> episodes;

    public VideoModel$TVShowDetail(final JsonNode node) {
        // Prefers "tvshowid" and falls back to "id", so both answer shapes work; e.g. a node with
        // only "id" has that member read into both A and tvShowId.
        A = tvShowId = node.has("tvshowid") ? a(node, "tvshowid") : a(node, "id");
        K = title = c(node, "title");
        // label falls back to title only when the node has no "label" member at all; a "label"
        // member that is present still goes through c.
        label = node.has("label") ? c(node, "label") : title;
        d = thumbnail = c(node, "thumbnail");
        g = fanart = c(node, "fanart");
        B = parseJson(node, "streamdetails");
        file = c(node, "file");
        plot = c(node, "plot");
        year = a(node, "year");
        genre = g(node, "genre");
        episode = a(node, "episode");
        season = a(node, "season");
        watchedepisodes = a(node, "watchedepisodes");
        playcount = a(node, "playcount");
        episodes = VideoModel$EpisodeDetail.j(node, "episodes");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The shows of the array under key; none when it is missing. */
    public static List<VideoModel$TVShowDetail> parseList(JsonNode node, String key) {
        final List<VideoModel$TVShowDetail> list = new ArrayList<VideoModel$TVShowDetail>();
        // As in the other list parsers, a null node, a missing key or a non-array gives an empty
        // list.
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            for (JsonNode item : array) {
                list.add(new VideoModel$TVShowDetail(item));
            }
        }
        return list;
    }
}
