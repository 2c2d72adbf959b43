/*
 * Builds the SelveVel.AddPathToLibrary call from a library id and a path, and turns the reply into
 * a boolean outcome.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$AddPathToLibrary extends AbstractCall {
    @Override
    protected final Object parseResult(JsonNode node) {
        // A reply with no "ret" field counts as failure, so the call returns false.
        return node.has("ret") ? node.get("ret").getBooleanValue() : false;
    }

    public SelveVel$AddPathToLibrary(Integer libraryId, String path) {
        // Parameter keys are case-sensitive: "LibraryId" is capitalised, but "path" is not.
        addParameter("LibraryId", libraryId);
        addParameter("path", path);
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.AddPathToLibrary";
    }

    @Override
    protected final boolean requiresSession() {
        return false;
    }
}
