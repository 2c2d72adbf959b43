/*
 * Sends a Stop request and reports whether the reply's flag is true, returning false for a null
 * reply.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$StopChannelId extends AbstractCall<Boolean> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Boolean parseResult(final JsonNode jsonNode) {
        // result is never null: it starts false and becomes true only when flag is true.
        Boolean result = false;

        if (jsonNode != null) {
            boolean success = jsonNode.get("flag").getBooleanValue();
            if (success) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public final String getMethodName() {
        return "Stop";
    }

}
