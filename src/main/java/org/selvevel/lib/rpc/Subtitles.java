/*
 * Reads a subtitles notification: whether the subtitle list changed, whether subtitles are
 * disabled, and the current track when the node carries one.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class Subtitles extends RpcMessage {

    public boolean disable;
    public boolean updateSubtitles;
    public SubtitleTrack currentSubtitle;

    @Override
    protected final String getMethodName() {
        return "VideoPlayer.Subtitels";
    }

    @Override
    public final void parseResult(final JsonNode result) {
        // Both flags become false when their keys are absent, but a missing currentSubtitle leaves
        // the earlier track in place.
        updateSubtitles = result.has("updateSubtitles") ? result.get(
                "updateSubtitles").getBooleanValue() : false;
        disable = result.has("disable") ? result.get("disable")
                .getBooleanValue() : false;

        // SubtitleTrack fields
        JsonNode currentSubtitleTree = result.get("currentSubtitle");
        if (currentSubtitleTree != null) {
            SubtitleTrack strack = new SubtitleTrack();
            strack.parseResult(currentSubtitleTree);
            currentSubtitle = strack;
        }
    }

}
