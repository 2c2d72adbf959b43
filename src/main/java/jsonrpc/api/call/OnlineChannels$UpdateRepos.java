/*
 * Requests "OnlineChannels.UpdateRepos" without a session and returns the reply's "result" field
 * as a Boolean; a missing field makes the getBooleanValue call throw.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class OnlineChannels$UpdateRepos extends AbstractCall {

    @Override
    protected final Object parseResult(JsonNode result) {
        JsonNode response = result.get("result");
        return response.getBooleanValue();
    }

    @Override
    public final String getMethodName() {
        return "OnlineChannels.UpdateRepos";
    }

    @Override
    protected final boolean requiresSession() {
        return false;
    }
}
