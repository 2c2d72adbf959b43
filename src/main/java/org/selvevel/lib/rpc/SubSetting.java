/*
 * Reads subtitle display settings (colour, format, bottom offset, size and sync) from a JSON node,
 * giving each missing key a default.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class SubSetting extends RpcMessage {

    public String color;
    public String format;
    public int bottom;
    public int size;
    public double syncSub;

    @Override
    protected final String getMethodName() {
        return "VideoPlayer.SubSetting";
    }

    @Override
    public final void parseResult(final JsonNode node) {
        color = node.has("color") ? node.get("color").getTextValue() : null;
        format = node.has("format") ? node.get("format").getTextValue() : null;
        bottom = node.has("bottom") ? node.get("bottom").getIntValue() : 0;
        size = node.has("size") ? node.get("size").getIntValue() : 0;
        // A node without syncSub gives 0.0; an integer value such as 2 reads as 2.0 through
        // getDoubleValue.
        syncSub = node.has("syncSub") ? node.get("syncSub").getDoubleValue()
                : 0.0;
    }

}
