/*
 * Defines the GetChannel call, sent without a session. When the reply's "flag" is true, it returns
 * a SelveVelMode$PlayerInfo built from "ret".
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$PlayerInfo;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetChannel extends AbstractCall {
    // Error type reported by the server when "flag" is false, -1 if none was given
    public int errorType;

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "GetChannel";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        if (node != null) {
            boolean flag = node.get("flag").getBooleanValue();
            if (flag) {
                return new SelveVelMode$PlayerInfo(node.get("ret"));
            }

            // With a false flag the method falls through to return null, leaving the reason in
            // errorType for the caller to read afterwards.
            this.errorType = node.has("errortype") ? node.get("errortype").getIntValue() : -1;
        }

        return null;
    }
}
