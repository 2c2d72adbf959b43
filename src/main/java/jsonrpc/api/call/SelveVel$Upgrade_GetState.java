/*
 * Describes the session-free JSON-RPC call SelveVel.Upgrade_GetState and wraps its reply in a
 * SelveVelMode$UpgradeState object.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$UpgradeState;

import org.codehaus.jackson.JsonNode;

/**
 * SelveVel.Upgrade_GetState
 *
 */
public class SelveVel$Upgrade_GetState extends AbstractCall {

    @Override
    final protected boolean requiresSession() {
        return false;
    }

    @Override
    final public String getMethodName() {
        return "SelveVel.Upgrade_GetState";
    }

    @Override
    final protected Object parseResult(final JsonNode result) {
        // The whole reply node goes to the model rather than a single field, and a null reply
        // gives null.
        return result != null ? new SelveVelMode$UpgradeState(result) : null;
    }
}
