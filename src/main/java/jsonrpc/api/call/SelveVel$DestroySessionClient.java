/*
 * Defines the SelveVel.DestroySessionClient call, which is marked as needing a session.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * DestroySessionClient call
 */
public class SelveVel$DestroySessionClient extends AbstractCall {

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.DestroySessionClient";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        // Success needs a "result" object that contains an "OK" key. Anything else, including a
        // missing "result", gives false.
        return node.has("result") && ((ObjectNode) node.get("result")).has("OK") ? true : false;
    }

}
