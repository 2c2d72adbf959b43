/*
 * Holds the quality reported by a VideoPlayer.GetQuality reply. PlayerMessageTask parses such
 * replies into a fresh instance and does not pass them on.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class QualityRequest extends RpcMessage {
    public String quality;

    @Override
    protected String getMethodName() {
        return "VideoPlayer.GetQuality";
    }

    @Override
    public void parseResult(JsonNode root) {
        // quality stays null unless flag is true and ret carries the quality key.
        boolean flag = root.has("flag") ? root.get("flag").getBooleanValue() : false;
        if (flag) {
            org.codehaus.jackson.node.ObjectNode retNode = (org.codehaus.jackson.node.ObjectNode) root.get("ret");
            if (retNode != null) {
                this.quality = retNode.has("quality") ? retNode.get("quality").getTextValue() : null;
            }
        }
    }
}
