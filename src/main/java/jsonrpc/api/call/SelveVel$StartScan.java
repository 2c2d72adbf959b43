/*
 * Starts a scan of the library whose id the constructor adds as LibraryId, and returns the reply's
 * ret flag.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$StartScan extends AbstractCall<Boolean> {

    public SelveVel$StartScan(final Integer content) {
        addParameter("LibraryId", content);
    }

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Boolean parseResult(final JsonNode jsonNode) {
        // Unlike the calls here that return null, this one defaults to false, so a reply without
        // ret reads as a failed start.
        Boolean result = false;
        if (jsonNode.has("ret")) {
            result = jsonNode.get("ret").getBooleanValue();
        }

        return result;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.StartScan";
    }

}
