/*
 * Describes one audio track read from a JSON object, and turns a JSON array of such objects into a
 * list. parseList is the only way to build one, since the constructor is private, and it maps
 * array elements in order. toJsonNode writes back the six keys the constructor reads, with the
 * same spellings.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$Audio extends AbstractModel {
    public final String audioChannel;

    public final String audioCodec;

    public final String audioLanguage;

    public final Integer audioChannels, audioId, audioIndex;

    /**
     * Key spellings differ: "audioCodec" is camel case while the rest are lowercase, and the index
     * comes from "audioidx".
     */
    private SelveVelMode$Audio(final JsonNode node) {
        this.audioCodec = c(node, "audioCodec");
        this.audioChannel = c(node, "audiochannel");
        this.audioChannels = a(node, "audiochannels");
        this.audioId = a(node, "audioid");
        this.audioIndex = a(node, "audioidx");
        this.audioLanguage = c(node, "audiolanguage");
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode objectNode = a.createObjectNode();
        objectNode.put("audioCodec", this.audioCodec);
        objectNode.put("audiochannel", this.audioChannel);
        // The three Integer fields are unboxed here, so each must be non-null when this runs.
        objectNode.put("audiochannels", this.audioChannels.intValue());
        objectNode.put("audioid", this.audioId.intValue());
        objectNode.put("audioidx", this.audioIndex.intValue());
        objectNode.put("audiolanguage", this.audioLanguage);
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /**
     * An absent key gives an empty list. A present key must hold a JSON array, or the cast to
     * ArrayNode throws.
     */
    static List<SelveVelMode$Audio> parseList(JsonNode node, String fieldName) {
        List<SelveVelMode$Audio> audios;
        if (node.has(fieldName)) {
            ArrayNode arrayNode = (ArrayNode)node.get(fieldName);
            audios = new ArrayList<SelveVelMode$Audio>(arrayNode.size());
            for (int i = 0; i < arrayNode.size(); i++) {
                SelveVelMode$Audio audio = new SelveVelMode$Audio(arrayNode.get(i));
                audios.add(audio);
            }
        } else {
            audios = new ArrayList<SelveVelMode$Audio>(0);
        }
        return audios;
    }
}
