/*
 * Asks the player to switch audio track by language, stream id and index, and can read the same
 * three values back from a reply. setAudioChannel in the client builds one from its arguments.
 * PlayerMessageTask builds an empty instance only to parse the reply, which then goes nowhere.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class SetAudioChannelRequest extends RpcMessage {
    public String language;
    public int streamId;
    public int index;

    public SetAudioChannelRequest() {

    }

    public SetAudioChannelRequest(String language, int streamId, int index) {
        this.language = language;
        this.streamId = streamId;
        this.index = index;
    }

    @Override
    protected String getMethodName() {
        return "VideoPlayer.SetAudioChannel";
    }

    public String toJson() {

        ObjectNode params = createParams();

        params.put("language", language);
        // The field streamId travels as stream_id in both directions.
        params.put("stream_id", streamId);
        params.put("index", index);

        return root.toString();
    }

    @Override
    public void parseResult(JsonNode root) {
        // Only a true flag together with a ret object overwrites the fields. Keys absent from ret
        // then become null or 0, replacing whatever the constructor set.
        boolean flag = root.has("flag") ? root.get("flag").getBooleanValue() : false;
        if (flag) {
            org.codehaus.jackson.node.ObjectNode retNode = (org.codehaus.jackson.node.ObjectNode) root.get("ret");
            if (retNode != null) {
                this.language = retNode.has("language") ? retNode.get("language").getTextValue() : null;
                this.streamId = retNode.has("stream_id") ? retNode.get("stream_id").getIntValue() : 0;
                this.index = retNode.has("index") ? retNode.get("index").getIntValue() : 0;
            }
        }
    }
}
