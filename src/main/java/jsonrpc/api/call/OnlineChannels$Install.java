/*
 * Requests "OnlineChannels.Install" without a session and with no parameters added here, returning
 * the boolean "result" field of the reply, autoboxed to Boolean.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class OnlineChannels$Install extends AbstractCall {
    @Override
    protected final Object parseResult(JsonNode result) {
        return result.get("result").getBooleanValue();
    }

    @Override
    public final String getMethodName() {
        return "OnlineChannels.Install";
    }

    @Override
    protected final boolean requiresSession() {
        return false;
    }
}
