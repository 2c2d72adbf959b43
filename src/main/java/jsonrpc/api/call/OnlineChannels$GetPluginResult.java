/*
 * Requests "OnlineChannels.GetPluginResult" for a path sent as "strPath", without a session, and
 * reduces the reply to a single path string.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ChannelsModel$FileItem;

import org.codehaus.jackson.JsonNode;

public class OnlineChannels$GetPluginResult extends AbstractCall<String> {

    public OnlineChannels$GetPluginResult(final String strPath) {
        addParameter("strPath", strPath);
    }

    /**
     * Returns the path of the returned item, or null when the call did not succeed.
     */
    @Override
    protected final String parseResult(JsonNode result) {
        String item = null;
        // The "result" field must be present. When it is true, "item" is parsed as a
        // ChannelsModel$FileItem and everything except its path is dropped.
        if (result.get("result").getBooleanValue()) {
            JsonNode response = result.get("item");
            item = new ChannelsModel$FileItem(response).path;
        }
        return item;
    }

    @Override
    public final String getMethodName() {
        return "OnlineChannels.GetPluginResult";
    }

    @Override
    protected final boolean requiresSession() {
        return false;
    }
}
