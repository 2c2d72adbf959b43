/*
 * Reads the audio and subtitle tracks of a media preview answer into two lists, and writes them
 * back as an object with two arrays.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The "ret" member of a media preview answer: the media's audio and subtitle tracks (empty lists
 * when absent).
 */
public class SelveVelMode$Ret extends AbstractModel {
    public final List<SelveVelMode$Audio> audios;

    public final List<SelveVelMode$Subtitle> subtitles;

    public SelveVelMode$Ret(JsonNode node) {
        // Both lists are built by the track classes' own parseList methods, from the "audios" and
        // "subtitles" keys.
        this.audios = SelveVelMode$Audio.parseList(node, "audios");
        this.subtitles = SelveVelMode$Subtitle.parseList(node, "subtitles");
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        // Both arrays are always written, even when empty, and each track goes out through its own
        // toJsonNode in list order. A result with no subtitles therefore becomes
        // {"audios":[...],"subtitles":[]}.
        ArrayNode audioArray = objectNode.putArray("audios");
        for (SelveVelMode$Audio audio : this.audios) {
            audioArray.add(audio.toJsonNode());
        }
        ArrayNode subtitleArray = objectNode.putArray("subtitles");
        for (SelveVelMode$Subtitle subtitle : this.subtitles) {
            subtitleArray.add(subtitle.toJsonNode());
        }
        return objectNode;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
