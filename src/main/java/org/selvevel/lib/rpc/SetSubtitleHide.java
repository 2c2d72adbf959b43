/*
 * Sends VideoPlayer.SetSubTitleHide with a hidesubtitle boolean in params and, when the reply's
 * flag is true, reads the returned value back from ret.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class SetSubtitleHide extends RpcMessage {

    public boolean hideSubtitle;

    public SetSubtitleHide() {
    }

    /**
     * The byte argument is not used; this constructor leaves hideSubtitle false, as the
     * no-argument one does.
     */
    public SetSubtitleHide(byte b) {
        hideSubtitle = false;
    }

    @Override
    protected final String getMethodName() {
        return "VideoPlayer.SetSubTitleHide";
    }

    public final String toJson() {
        ObjectNode set = createParams();

        // Written into the object createParams returns, so the value sits inside params within
        // root.
        set.put("hidesubtitle", hideSubtitle);
        return root.toString();
    }

    @Override
    public final void parseResult(final JsonNode result) {
        boolean flag = result.has("flag") ? result.get("flag").getBooleanValue()
                : false;
        if (flag) {
            ObjectNode retNode = (ObjectNode) result.get("ret");
            if (retNode != null) {
                // The value is read from "ret", and a missing key reads as false.
                hideSubtitle = retNode.has("hidesubtitle") ? retNode.get(
                        "hidesubtitle").getBooleanValue() : false;
            }
        }
    }
}
