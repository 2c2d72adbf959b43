/*
 * Single-value call whose parseResult pulls one text field out of the reply and returns it as the
 * version string, or null.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * Reads the server version from the "SelveVel.GetServerInfo" reply.
 */
public class SelveVel$GetVersion extends AbstractCall<String> {
    
    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final String parseResult(final JsonNode jsonNode) {
        String version = null;
        if (jsonNode != null) {
            boolean hasVersion = jsonNode.has("srvversion");
            if (hasVersion) {
                // getTextValue gives null when srvversion is not a JSON string. A numeric version
                // such as 3 therefore comes back null, like a missing field or a null reply.
                version = jsonNode.get("srvversion").getTextValue();
            }

        }
        return version;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.GetServerInfo";
    }

}
