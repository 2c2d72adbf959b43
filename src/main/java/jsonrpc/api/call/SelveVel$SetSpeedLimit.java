/*
 * Sets a download speed limit and returns the reply's ret flag. getBooleanValue reads a ret that
 * is not a boolean as false.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$SetSpeedLimit extends AbstractCall<Boolean> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Boolean parseResult(final JsonNode jsonNode) {
        Boolean result = null;
        // A reply with no ret, such as {}, returns null.
        if (jsonNode.has("ret")) {
            result = jsonNode.get("ret").getBooleanValue();
        }
        return result;
    }

    @Override
    public final String getMethodName() {
        return "TDDownload.SetSpeedLimit";
    }

}
