/*
 * Holds one season's episodes read from a JSON object. The episode list is built by
 * VideoModel$EpisodeDetail.j from the "episodes" array. toJsonNode rebuilds that array from the
 * list in order, then adds the season number and the thumbnail.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * One season's episodes (c is the same list, b the same number). The season number is read
 * from and written to the key "iseason".
 */
public class SelveVelMode$EpisondesData extends AbstractModel {
    public final int season, b;

    public final String thumbnail;

    public final List<VideoModel$EpisodeDetail> episodes, c;

    public SelveVelMode$EpisondesData(JsonNode node) {
        this.season = this.b = a(node, "iseason");
        this.episodes = this.c = VideoModel$EpisodeDetail.j(node, "episodes");
        this.thumbnail = c(node, "thumbnail");
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        ArrayNode arrayNode = a.createArrayNode();
        // Each episode's a() result is appended in list order. episodes must be non-null for this
        // loop to run.
        for (VideoModel$EpisodeDetail episodeDetail : this.episodes) {
            arrayNode.add(episodeDetail.a());
        }
        objectNode.put("episodes", arrayNode);
        objectNode.put("iseason", this.season);
        objectNode.put("thumbnail", this.thumbnail);
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
