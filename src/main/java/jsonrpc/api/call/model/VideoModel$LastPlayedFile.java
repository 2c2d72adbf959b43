/*
 * Reads the last played episode of a show from a JSON node into final fields.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;


import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The last played episode of a show (a history record): episodeId, season, episode, disc, file.
 */
public class VideoModel$LastPlayedFile extends AbstractModel {
    public final Integer episodeId, season;
    /**
     * episode and disc are primitive ints, unlike episodeId and season, so they always hold a
     * number.
     */
    public final int episode, disc;
    public final String file;

    public VideoModel$LastPlayedFile(final JsonNode node) {
        episodeId = a(node, "episodeid");
        season = a(node, "season");
        episode = a(node, "episode");
        disc = a(node, "disc");
        file = c(node, "file");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
