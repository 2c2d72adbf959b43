/*
 * Starts playback on the media server and returns the port given in the reply, or null when no
 * port is present.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$StartPlay extends AbstractCall<Integer> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Integer parseResult(final JsonNode jsonNode) {
        Integer port = null;

        if (jsonNode != null && jsonNode.has("port")) {
            // A port that is not numeric reads as 0 through getIntValue.
            port = jsonNode.get("port").getIntValue();
        }

        return port;
    }

    @Override
    public final String getMethodName() {
        return "MediaServer.StartPlay";
    }

}
