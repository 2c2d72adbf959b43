/*
 * Returns true for an unsubscribe only when the reply's result is an object with an OK key. A
 * reply without result gives false.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$SessionClientUnsubscribe extends AbstractCall<Boolean> {

    @Override
    protected final Boolean parseResult(final JsonNode jsonNode) {
        boolean retValue = jsonNode.has("result") && ((ObjectNode)jsonNode.get("result")).has("OK");
        return retValue;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.SessionClientUnsubscribe";
    }

}
