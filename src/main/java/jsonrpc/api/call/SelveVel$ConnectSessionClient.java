/*
 * Defines the SelveVel.SessionClientConnect call, which is marked as needing a session.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * ConnectSessionClient call
 */
public class SelveVel$ConnectSessionClient extends AbstractCall {
    @Override
    protected final Object parseResult(JsonNode node) {
        // Only the presence of "OK" inside "result" is checked, and its value is never read. A
        // missing key gives false.
        return node.has("result") && ((ObjectNode) node.get("result")).has("OK") ? true : false;
    }

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.SessionClientConnect";
    }
}
