/*
 * Models the audio selection inside a playback-state object. It reads "audioCodec", "audioidx" and
 * "output_audio_list" and writes them back under the same keys. AudioAndSubitlePre builds it when
 * its "curaudio" key is present.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The current audio selection; both Integer fields are unboxed in toJsonNode() and must be non-null.
 */
public class SelveVelMode$CurAudio extends AbstractModel {
    public final String audioCodec;

    public final Integer audioIndex, outputAudioList;

    public SelveVelMode$CurAudio(JsonNode node) {
        this.audioCodec = c(node, "audioCodec");
        this.audioIndex = a(node, "audioidx");

        // This key uses underscores, unlike "audioidx". Renaming either spelling breaks the match
        // between what is read and what is written.
        this.outputAudioList = a(node, "output_audio_list");
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        objectNode.put("audioCodec", this.audioCodec);
        objectNode.put("audioidx", this.audioIndex.intValue());

        objectNode.put("output_audio_list", this.outputAudioList.intValue());
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
