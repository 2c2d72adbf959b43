/*
 * Defines the SelveVel.AddNetDirectory remote call. It is sent without a session, and its reply is
 * wrapped as a SourceModel$AddNetDirectoryResult.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$AddNetDirectoryResult;

import org.codehaus.jackson.JsonNode;

public class SelveVel$AddNetDirectory extends AbstractCall {
    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.AddNetDirectory";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        // A null reply node yields null instead of a result object with empty fields.
        return node != null ? new SourceModel$AddNetDirectoryResult(node) : null;
    }

}
