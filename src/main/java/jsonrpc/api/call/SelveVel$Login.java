/*
 * Logs the client in with its name and IP, and returns the client id from the reply. It returns
 * null unless ret is true and clientid is present.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$Login extends AbstractCall<String> {

    public SelveVel$Login(final String macAddress, final String ip) {
        // The macAddress argument is sent as the clientname parameter.
        addParameter("clientname", macAddress);
        addParameter("clientip", ip);
    }

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final String parseResult(final JsonNode jsonNode) {
        String result = null;

        if (jsonNode != null && jsonNode.has("ret") && jsonNode.get("ret").getBooleanValue() && jsonNode.has("clientid")) {
            result = jsonNode.get("clientid").getTextValue();
        }

        return result;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.LogIn";
    }

}
