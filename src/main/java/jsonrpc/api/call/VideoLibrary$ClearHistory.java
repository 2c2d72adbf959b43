/*
 * Call with no parameters, so its request has no params member; the ret flag of the reply becomes
 * the result.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * Empties the play history: {ret}.
 */
public class VideoLibrary$ClearHistory extends AbstractCall<Boolean> {

    public VideoLibrary$ClearHistory() {
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.ClearHistory";
    }

    @Override
    protected final Boolean parseResult(JsonNode node) {
        // A missing ret reads as false.
        return node.path("ret").getBooleanValue();
    }
}
