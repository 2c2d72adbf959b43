/*
 * Defines the SelveVel.CreateSessionClient call, marked as needing a session, and extracts the new
 * session client id from the reply.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * CreateSessionClient call
 */
public class SelveVel$CreateSessionClient extends AbstractCall {

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.CreateSessionClient";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        // -1 is returned when "result" or "sessionClientId" is absent. For example, {"result":{}}
        // yields -1, while {"result":{"sessionClientId":7}} yields 7.
        Integer type = -1;
        if (node.has("result")) {
            ObjectNode result = (ObjectNode) node.get("result");
            if (result.has("sessionClientId")) {
                type = result.get("sessionClientId").getIntValue();
            }
        }
        return type;
    }
}
