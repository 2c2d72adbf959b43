/*
 * Ends a session by sending the client id. The reply is ignored, and parseResult always returns
 * null, matching its Void type.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$Logout extends AbstractCall<Void> {

    public SelveVel$Logout(final String clientId) {
        addParameter("clientid", clientId);
    }

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Void parseResult(final JsonNode jsonRpcResultObject) {
        return null;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.LogOut";
    }

}
