/*
 * Builds a VideoPlayer.ControlPlay message that carries a command string and an optional value.
 * parseResult is empty, so any reply carries nothing back into the object.
 * RenterixPlayerClient.sendCommand builds one per call and sends its JSON.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class ControlPlayRequest extends RpcMessage {
    public String command;
    public String value;

    public ControlPlayRequest() {

    }

    public ControlPlayRequest(String command, String value) {
        this.command = command;
        this.value = value;
    }

    @Override
    protected String getMethodName() {
        return "VideoPlayer.ControlPlay";
    }

    public String toJson() {

        ObjectNode params = createParams();

        params.put("command", command);

        // When value is null the key is left out entirely, so a command with no argument sends
        // only the command key.
        if (value != null) {
            params.put("value", value);
        }

        return root.toString();
    }

    @Override
    public void parseResult(JsonNode root) {

    }
}
