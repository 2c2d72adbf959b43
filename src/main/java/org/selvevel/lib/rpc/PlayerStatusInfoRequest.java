/*
 * Is a variant of PlayerStatus for player.GetPlayerStatusInfo, whose reply wraps the status in a
 * flag and a ret object. parseResult stores flag in success. Only when success is true and ret
 * exists does it hand ret to the inherited parsing.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class PlayerStatusInfoRequest extends PlayerStatus {
    public boolean success;

    @Override
    protected String getMethodName() {
        return "player.GetPlayerStatusInfo";
    }

    @Override
    public String toJson() {

        // The request itself sends an empty params object.
        createParams();

        return root.toString();
    }

    @Override
    public void parseResult(JsonNode root) {
        this.success = root.has("flag") ? root.get("flag").getBooleanValue() : false;
        if (success) {
            org.codehaus.jackson.node.ObjectNode retNode = (org.codehaus.jackson.node.ObjectNode) root.get("ret");
            if (retNode != null) {
                super.parseResult(retNode);
            }
        }
    }
}
