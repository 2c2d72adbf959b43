/*
 * Removes the history record with the given id and returns the ret flag from the server.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * Removes one record of the play history: {ret}.
 */
public class VideoLibrary$DeleteHistory extends AbstractCall<Boolean> {

    public VideoLibrary$DeleteHistory(int id) {
        // The int is boxed to Integer, so this parameter is always sent.
        addParameter("id", id);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.DeleteHistory";
    }

    @Override
    protected final Boolean parseResult(JsonNode node) {
        // A missing ret reads as false.
        return node.path("ret").getBooleanValue();
    }
}
