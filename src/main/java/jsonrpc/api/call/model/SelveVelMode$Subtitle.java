/*
 * Turns the subtitle array of a media answer into immutable track objects and can write each track
 * back as a JSON object under the same keys. Tracks are built only through parseList, which walks
 * the array in order, so list positions match the array's.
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
 * One subtitle track of a media preview answer, named like the current subtitle's keys: an
 * inside track is picked by its index, a text subtitle (type 3) by its path.
 */
public class SelveVelMode$Subtitle extends AbstractModel {
    public final Integer subtitleIndex;

    public final String subtitlePath;

    public final Integer subtitleType;

    public final String subtitleName;

    public final String subtitleLanguage;

    /**
     * Private, so tracks are created only by parseList below.
     */
    private SelveVelMode$Subtitle(final JsonNode node) {
        this.subtitleIndex = a(node, "subtitleidx");
        this.subtitlePath = c(node, "subtitlepath");
        this.subtitleType = a(node, "subtitletype");
        this.subtitleName = c(node, "subtitlename");
        this.subtitleLanguage = c(node, "subtitlelanguage");
    }

    /**
     * Writes back exactly the five keys the constructor reads, mirroring it key for key.
     */
    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode objectNode = a.createObjectNode();
        objectNode.put("subtitleidx", this.subtitleIndex);
        objectNode.put("subtitlepath", this.subtitlePath);
        objectNode.put("subtitletype", this.subtitleType);
        objectNode.put("subtitlename", this.subtitleName);
        objectNode.put("subtitlelanguage", this.subtitleLanguage);
        return objectNode;
    }

    /**
     * Zero is the Parcelable value for contents that hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /**
     * An absent field gives an empty list, as for the audio tracks.
     */
    static List<SelveVelMode$Subtitle> parseList(JsonNode node, String fieldName) {
        List<SelveVelMode$Subtitle> subtitles = new ArrayList<SelveVelMode$Subtitle>();
        // A missing key yields the empty list; a present one is cast to ArrayNode, so it must hold
        // an array, and node itself must not be null because has is called on it.
        if (node.has(fieldName)) {
            ArrayNode arrayNode = (ArrayNode) node.get(fieldName);
            for (int i = 0; i < arrayNode.size(); i++) {
                subtitles.add(new SelveVelMode$Subtitle(arrayNode.get(i)));
            }
        }
        return subtitles;
    }
}
