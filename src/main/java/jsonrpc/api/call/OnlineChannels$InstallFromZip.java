/*
 * Requests "OnlineChannels.InstallFromZip" without a session and with no parameters added here,
 * returning the reply's boolean "result" field as a Boolean.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class OnlineChannels$InstallFromZip extends AbstractCall {
    @Override
    protected final Object parseResult(JsonNode result) {
        return result.get("result").getBooleanValue();
    }

    @Override
    public final String getMethodName() {
        return "OnlineChannels.InstallFromZip";
    }

    @Override
    protected final boolean requiresSession() {
        return false;
    }
}
