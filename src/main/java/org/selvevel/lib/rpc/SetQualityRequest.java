/*
 * Sends VideoPlayer.SetVideoQuality with a quality string and a bitrate string. parseResult is
 * empty, so a reply changes nothing in the object.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class SetQualityRequest extends RpcMessage {
    public String quality;
    public String bitrate;

    public SetQualityRequest() {

    }

    public SetQualityRequest(String quality, String bitrate) {
        this.quality = quality;
        this.bitrate = bitrate;
    }

    @Override
    protected String getMethodName() {
        return "VideoPlayer.SetVideoQuality";
    }

    public String toJson() {

        ObjectNode params = createParams();

        // Both keys are written unconditionally, and the client passes its maxBitrate argument in
        // as bitrate.
        params.put("quality", quality);
        params.put("bitrate", bitrate);

        return root.toString();
    }

    @Override
    public void parseResult(JsonNode root) {
    }
}
