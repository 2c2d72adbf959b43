/*
 * Describes the JSON-RPC call SelveVel.Upgrade_Install, which needs no session, and reads a
 * boolean out of its reply.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * SelveVel.Upgrade_Install
 *
 */
public class SelveVel$Upgrade_Install extends AbstractCall {

    @Override
    final protected boolean requiresSession() {
        return false;
    }

    @Override
    final public String getMethodName() {
        return "SelveVel.Upgrade_Install";
    }

    @Override
    final protected Object parseResult(final JsonNode result) {
        // The flag is read from a "result" field, not "ret" as in the other calls, and a missing
        // field gives false.
        return result.has("result") ? result.get("result").getBooleanValue() : false;
    }
}
