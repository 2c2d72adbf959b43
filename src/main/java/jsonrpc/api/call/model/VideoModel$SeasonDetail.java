/*
 * Reads one season of a TV show from a JSON node: ids and titles by key, and the "episodes" array
 * handed to VideoModel$EpisodeDetail.j.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A season of a TV show: tvshowid, season, showtitle, thumbnail and its episodes.
 */
public class VideoModel$SeasonDetail extends AbstractModel {
    public final Integer tvshowid, season;
    public final String showtitle, thumbnail;
    public final List<VideoModel$EpisodeDetail> episodes;

    public VideoModel$SeasonDetail(final JsonNode node) {
        tvshowid = a(node, "tvshowid");
        season = a(node, "season");
        showtitle = c(node, "showtitle");
        thumbnail = c(node, "thumbnail");
        // VideoModel$TVShowDetail and EpisodesResult use the same "episodes" key and the same
        // call, so all three read episodes alike.
        episodes = VideoModel$EpisodeDetail.j(node, "episodes");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
