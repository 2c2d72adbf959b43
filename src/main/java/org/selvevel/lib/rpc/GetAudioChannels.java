/*
 * Builds a VideoPlayer.GetAudioChannels request and reads its reply. toJson fills the JSON-RPC
 * envelope through createParams, leaving params empty. parseResult acts only when the result's
 * flag is true, turning each entry of ret.audiochannels into an AudioTrack and ret.currentAudio
 * into currentAudio.
 */
package org.selvevel.lib.rpc;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public final class GetAudioChannels extends RpcMessage {

    private List<AudioTrack> audioChannels = new ArrayList<AudioTrack>();
    public AudioTrack currentAudio;

    /**
     * @return the audioChannels
     */
    public final List<AudioTrack> getAudioChannels() {
        // Returns the field itself, so changes a caller makes to the list show up here.
        return audioChannels;
    }

    @Override
    protected final String getMethodName() {
        return "VideoPlayer.GetAudioChannels";
    }

    public final String toJson() {
        createParams();

        return root.toString();
    }

    @Override
    public final void parseResult(final JsonNode result) {
        boolean flag = result.has("flag") ? result.get("flag")
                .getBooleanValue() : false;
        // A missing or false flag leaves both the list and currentAudio as they were.
        if (flag) {
            ObjectNode ret = (ObjectNode) result.get("ret");
            if (ret == null) {
                return;
            }
            ArrayNode audiotrack = (ArrayNode) ret.get("audiochannels");
            if (audiotrack != null) {
                // Tracks are appended without clearing the list first; parsing two replies of 2
                // tracks each into one instance gives 4 entries.
                for (int i = 0; i < audiotrack.size(); i++) {
                    ObjectNode track = (ObjectNode) audiotrack.get(i);
                    // Unlike AudioTrack.parseResult, this loop expects every track object to hold
                    // language, stream_id and index keys.
                    String language = track.get("language").getTextValue();
                    int streamId = track.get("stream_id").getIntValue();
                    int index = track.get("index").getIntValue();
                    AudioTrack audioTrack = new AudioTrack(language, streamId,
                            index);
                    audioChannels.add(audioTrack);
                }
            }

            ObjectNode audiocurrent = (ObjectNode) ret.get("currentAudio");
            if (audiocurrent != null) {
                String language = audiocurrent.get("language").getTextValue();
                int streamId = audiocurrent.get("stream_id").getIntValue();
                int index = audiocurrent.get("index").getIntValue();
                currentAudio = new AudioTrack(language, streamId, index);
            }
        }
    }

}
