/*
 * Stops playback on the media server. The reply is ignored, and parseResult always returns null,
 * as its Void result type requires.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$StopPlay extends AbstractCall<Void> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Void parseResult(final JsonNode jsonNode) {
        return null;
    }

    @Override
    public final String getMethodName() {
        return "MediaServer.StopPlay";
    }
    
}
