/*
 * Requests the current seek position and duration with an empty params object, and parses both as
 * longs from the reply's ret. PlayerMessageTask forwards each parsed reply to the owner's
 * stateListener.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class SeekStatusRequest extends RpcMessage {
    public long duration;
    public long position;

    @Override
    protected String getMethodName() {
        return "VideoPlayer.SeekStatus";
    }

    public String toJson() {

        createParams();

        return root.toString();
    }

    @Override
    public void parseResult(JsonNode root) {

        // Both values stay 0 unless flag is true and ret exists. A ret that is not an object fails
        // the cast with ClassCastException.
        boolean flag = root.has("flag") ? root.get("flag").getBooleanValue() : false;
        if (flag) {
            org.codehaus.jackson.node.ObjectNode retNode = (org.codehaus.jackson.node.ObjectNode) root.get("ret");
            if (retNode != null) {

                this.position = retNode.has("position") ? retNode.get("position").getLongValue() : 0;
                this.duration = retNode.has("duration") ? retNode.get("duration").getLongValue() : 0;
            }
        }
    }
}
