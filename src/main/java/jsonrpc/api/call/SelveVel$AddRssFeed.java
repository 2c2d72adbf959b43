/*
 * Defines the TDDownload.AddRssFeed call, sent without a session, which reports the reply's "ret"
 * flag.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$AddRssFeed extends AbstractCall {
    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "TDDownload.AddRssFeed";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        // Returns null, not false, when "ret" is absent, so the Boolean must be treated as
        // nullable.
        return node.has("ret") ? node.get("ret").getBooleanValue() : null;
    }
}
