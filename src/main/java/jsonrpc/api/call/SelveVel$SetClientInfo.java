/*
 * Sends client info, and parseResult always returns true whatever the reply holds, so the result
 * does not reflect the server's answer.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$SetClientInfo extends AbstractCall<Boolean> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Boolean parseResult(final JsonNode jsonRpcResultObject) {
        return true;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.SetClientInfo";
    }

}
