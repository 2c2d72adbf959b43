/*
 * Describes the session-free JSON-RPC call TDDownload.UpdateRssFeed and turns its reply into a
 * Boolean.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * TDDownload.UpdateRssFeed
 *
 */
public class SelveVel$UpdateRssFeed extends AbstractCall {

    @Override
    final protected boolean requiresSession() {
        return false;
    }

    @Override
    final public String getMethodName() {
        return "TDDownload.UpdateRssFeed";
    }

    @Override
    final protected Object parseResult(final JsonNode result) {
        // The flag comes from the "ret" field; if the reply lacks it, the result is null instead
        // of false.
        return result.has("ret") ? result.get("ret").getBooleanValue() : null;
    }
}
