/*
 * Describes the JSON-RPC call SelveVel.Upgrade_Download, which needs no session, and reads a
 * boolean out of its reply.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * SelveVel.Upgrade_Download
 *
 */
public class SelveVel$Upgrade_Download extends AbstractCall {

    @Override
    final protected boolean requiresSession() {
        return false;
    }

    @Override
    final public String getMethodName() {
        return "SelveVel.Upgrade_Download";
    }

    @Override
    final protected Object parseResult(final JsonNode result) {
        // A missing "ret" field yields false here, so a reply without the flag looks the same as a
        // refusal.
        return result.has("ret") ? result.get("ret").getBooleanValue() : false;
    }
}
