/*
 * Requests "OnlineChannels.GetDirectory" for the path given to the constructor, sent as the
 * "strPath" parameter, and needs a session. It marks itself as a list call through isList and maps
 * each element of the "items" array to a ChannelsModel$FileItem.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ChannelsModel$FileItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class OnlineChannels$GetDirectory extends AbstractCall<ChannelsModel$FileItem> {
    public OnlineChannels$GetDirectory(final String strPath) {
        addParameter("strPath", strPath);
    }

    @Override
    protected final ArrayList<ChannelsModel$FileItem> parseList(JsonNode result) {
        // When getArrayNode yields null, an empty list is returned; each element must be a JSON
        // object, or the cast below throws.
        ArrayNode files = getArrayNode(result, "items");
        ArrayList<ChannelsModel$FileItem> channels;
        if (files != null) {
            channels = new ArrayList<ChannelsModel$FileItem>(files.size());
            for (int i = 0; i < files.size(); i++) {
                final ObjectNode o = (ObjectNode) files.get(i);
                channels.add(new ChannelsModel$FileItem(o));
            }
        } else {
            channels = new ArrayList<ChannelsModel$FileItem>(0);
        }
        return channels;
    }

    @Override
    protected final boolean isList() {
        return true;
    }

    @Override
    public final String getMethodName() {
        return "OnlineChannels.GetDirectory";
    }

    @Override
    protected final boolean requiresSession() {
        return true;
    }
}
