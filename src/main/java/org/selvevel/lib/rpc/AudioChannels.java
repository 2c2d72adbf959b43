/*
 * Holds an audio-channel notification read from a JSON result node: a flag saying whether the
 * audio list changed, and the current track when the node carries one.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class AudioChannels extends RpcMessage {

    public boolean updateAudios;
    public AudioTrack currentAudio;

    @Override
    protected final String getMethodName() {
        return "VideoPlayer.AudioChannels";
    }

    @Override
    public final void parseResult(final JsonNode result) {
        updateAudios = result.has("updateAudios") ? result.get("updateAudios")
                .getBooleanValue() : false;

        // AudioTrack fields
        JsonNode audiocurrentTree = result.get("currentAudio");
        // Without a currentAudio key the field keeps its earlier value, so reusing one instance
        // can leave an older track in place.
        if (audiocurrentTree != null) {
            AudioTrack track = new AudioTrack();
            track.parseResult(audiocurrentTree);
            currentAudio = track;
        }
    }
}
