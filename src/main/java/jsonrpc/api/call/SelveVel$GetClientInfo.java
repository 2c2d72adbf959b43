/*
 * Defines the SelveVel.GetClientInfo call, which is sent without a session.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetClientInfo extends AbstractCall {

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.GetClientInfo";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        // The reply content is ignored, so every parsed reply yields true.
        return true;
    }
}
