/*
 * Requests the list of subtitle tracks and reads the reply into SubtitleTrack objects. All tracks
 * go into subtitleList, the active one into currentSubtitle, and the disable key into disabled.
 * Nothing is read unless flag is true and ret is present. PlayerMessageTask builds a fresh
 * instance for each reply and passes it to the owner's trackFilter.
 */
package org.selvevel.lib.rpc;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public final class SubtitlesRequest extends RpcMessage {
    public boolean disabled;
    public SubtitleTrack currentSubtitle;
    /**
     * Entries are appended and never cleared, so parsing two replies into the same object keeps
     * both sets. getSubtitles returns this list itself, not a copy.
     */
    private List<SubtitleTrack> subtitleList = new ArrayList<SubtitleTrack>();

    public SubtitlesRequest() {
        this.disabled = false;
    }

    @Override
    protected String getMethodName() {
        return "VideoPlayer.GetSubtitles";
    }

    public String toJson() {

        createParams();

        return root.toString();
    }

    @Override
    public void parseResult(JsonNode root) {
        boolean flag = root.has("flag") ? root.get("flag").getBooleanValue() : false;
        if (flag) {
            org.codehaus.jackson.node.ObjectNode retNode = (org.codehaus.jackson.node.ObjectNode) root.get("ret");
            if (retNode != null) {
                // A missing subtitles key skips the loop, and a value that is not an array fails
                // the cast with ClassCastException.
                org.codehaus.jackson.node.ArrayNode audioArry = (org.codehaus.jackson.node.ArrayNode) retNode.get("subtitles");
                if (audioArry != null) {
                    for (int i = 0; i < audioArry.size(); i++) {
                        org.codehaus.jackson.node.ObjectNode subNode = (org.codehaus.jackson.node.ObjectNode) audioArry.get(i);
                        // Each entry must carry language, stream_id, index and value. A missing
                        // key makes get return null, and the value call then throws
                        // NullPointerException.
                        String language = subNode.get("language").getTextValue();
                        int stream_id = subNode.get("stream_id").getIntValue();
                        int index = subNode.get("index").getIntValue();
                        String value = subNode.get("value").getTextValue();
                        SubtitleTrack subtitle = new SubtitleTrack(language, stream_id, index, value);
                        this.subtitleList.add(subtitle);
                    }
                }
                // The key on the wire is disable, not disabled, and its absence means false.
                this.disabled = retNode.has("disable") ? retNode.get("disable").getBooleanValue() : false;

                // currentSubtitle stays null when the key is absent. When it is present, it needs
                // the same four keys as the list entries.
                org.codehaus.jackson.node.ObjectNode currentAudioNode = (org.codehaus.jackson.node.ObjectNode) retNode.get("currentSubtitle");
                if (currentAudioNode != null) {
                    String language = currentAudioNode.get("language").getTextValue();
                    int stream_id = currentAudioNode.get("stream_id").getIntValue();
                    int index = currentAudioNode.get("index").getIntValue();
                    String value = currentAudioNode.get("value").getTextValue();

                    this.currentSubtitle = new SubtitleTrack(language, stream_id, index, value);
                }
            }
        }
    }

    public List<SubtitleTrack> getSubtitles() {
        return this.subtitleList;
    }
}
