/*
 * Requests the player's current subtitle settings with an empty params object, and reads color,
 * format, bottom, size and syncSub from the reply. PlayerMessageTask builds a fresh instance for
 * each VideoPlayer.GetCurrentSubSetting reply and passes it to the owner's resultFilter.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class CurrentSubSettingRequest extends RpcMessage {
    public String color;
    public String format;
    public int bottom;
    public int size;
    public double syncSub;

    @Override
    protected String getMethodName() {
        return "VideoPlayer.GetCurrentSubSetting";
    }

    public String toJson() {

        createParams();

        return root.toString();
    }

    @Override
    public void parseResult(JsonNode root) {
        // The fields are filled only when flag is true and ret is present, and keys missing from
        // ret become null or 0. If ret is present but is not an object, the cast throws
        // ClassCastException.
        boolean flag = root.has("flag") ? root.get("flag").getBooleanValue() : false;
        if (flag) {
            org.codehaus.jackson.node.ObjectNode retNode = (org.codehaus.jackson.node.ObjectNode) root.get("ret");
            if (retNode != null) {
                this.color = retNode.has("color") ? retNode.get("color").getTextValue() : null;
                this.format = retNode.has("format") ? retNode.get("format").getTextValue() : null;
                this.bottom = retNode.has("bottom") ? retNode.get("bottom").getIntValue() : 0;
                this.size = retNode.has("size") ? retNode.get("size").getIntValue() : 0;
                this.syncSub = retNode.has("syncSub") ? retNode.get("syncSub").getDoubleValue() : 0;
            }
        }
    }
}
