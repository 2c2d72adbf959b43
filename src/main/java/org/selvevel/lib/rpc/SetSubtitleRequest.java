/*
 * Asks the player to switch to one subtitle track, identified by language, stream_id, index and
 * value, and reads back the track reported in the reply. The client builds one per setSubtitle
 * call. PlayerMessageTask parses VideoPlayer.SetSubTitle replies into a fresh instance but passes
 * it to no listener.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class SetSubtitleRequest extends RpcMessage {
    public String language;
    public int streamId;
    public int index;
    public String value;

    public SetSubtitleRequest() {
    }

    public SetSubtitleRequest(String language, int streamId, int index, String value) {
        this.language = language;
        this.streamId = streamId;
        this.index = index;
        this.value = value;
    }

    @Override
    protected String getMethodName() {
        return "VideoPlayer.SetSubTitle";
    }

    public String toJson() {

        ObjectNode params = createParams();

        params.put("language", language);
        params.put("stream_id", streamId);
        params.put("index", index);
        // value is written unconditionally, unlike ControlPlayRequest, which leaves out a null
        // value.
        params.put("value", value);

        return root.toString();
    }

    @Override
    public void parseResult(JsonNode root) {
        // If flag is false or absent, or ret is missing, every field keeps its prior value. A
        // present ret replaces all four fields, and any absent key becomes null or 0.
        boolean flag = root.has("flag") ? root.get("flag").getBooleanValue() : false;
        if (flag) {
            org.codehaus.jackson.node.ObjectNode retNode = (org.codehaus.jackson.node.ObjectNode) root.get("ret");
            if (retNode != null) {
                this.language = retNode.has("language") ? retNode.get("language").getTextValue() : null;
                this.streamId = retNode.has("stream_id") ? retNode.get("stream_id").getIntValue() : 0;
                this.index = retNode.has("index") ? retNode.get("index").getIntValue() : 0;
                this.value = retNode.has("value") ? retNode.get("value").getTextValue() : null;
            }
        }
    }
}
