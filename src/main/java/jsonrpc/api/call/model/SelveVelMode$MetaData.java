/*
 * Reads media metadata. Codec, language, format and resolution details come from a nested
 * "details" object, and the playlists come from the top-level "playlist" key. The model is
 * read-only: toJsonNode returns null.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$MetaData extends AbstractModel {
    public final Double audioChannel;

    public final List<String> audioCodecs;

    public final List<String> audioLanguages;

    public final String fileFormat;

    public final List<String> subLanguages;

    public final String subtitleCodec;

    public final String videoCodec;

    public final String videoResolution;

    public final String type;

    public final List<SelveVelMode$Playlist> playlists;

    public SelveVelMode$MetaData(JsonNode node) {
        if (node.has("details")) {
            // "details" must be a JSON object, or the cast throws. The detail keys below are
            // looked up inside it, not on node.
            ObjectNode details = (ObjectNode)node.get("details");
            this.audioChannel = e(details, "AudioChannel");
            this.audioCodecs = g(details, "AudioCodec");
            this.audioLanguages = g(details, "AudioLanguage");
            this.fileFormat = c(details, "FileFormat");
            this.subLanguages = g(details, "SubLanguage");
            this.subtitleCodec = c(details, "SubtitleCodec");
            this.videoCodec = c(details, "VideoCodec");
            this.videoResolution = c(details, "VideoResolution");
            this.type = c(details, "type");
        } else {
            // Without "details", each of the nine detail fields is set to null, because a final
            // field must be assigned on every path.
            this.audioChannel = null;
            this.audioCodecs = null;
            this.audioLanguages = null;
            this.fileFormat = null;
            this.subLanguages = null;
            this.subtitleCodec = null;
            this.videoCodec = null;
            this.videoResolution = null;
            this.type = null;
        }
        // The playlist is read from node, not from details, so it is parsed whether or not
        // "details" exists.
        this.playlists = SelveVelMode$Playlist.parseList(node, "playlist");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
