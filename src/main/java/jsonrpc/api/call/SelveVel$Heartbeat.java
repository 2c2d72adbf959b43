/*
 * Sends a heartbeat carrying the client id and a ping string, and returns the pong text from the
 * reply.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$Heartbeat extends AbstractCall<String> {

    public SelveVel$Heartbeat(final String clientId, final String ping){
        addParameter("clientid", clientId);
        addParameter("ping", ping);
    }

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final String parseResult(final JsonNode jsonNode) {
        String result = null;

        // All four checks must pass, in this order so that each get runs only on a field that is
        // present. A reply like {"ret":false,"pong":"x"} yields null.
        if (jsonNode != null && jsonNode.has("ret") && jsonNode.get("ret").getBooleanValue() && jsonNode.has("pong")) {
            result = jsonNode.get("pong").getTextValue();
        }

        return result;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.Heartbeat";
    }

}
