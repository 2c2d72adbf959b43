/*
 * Sends a client state change built from the client IP and a command, and returns the reply's ret
 * flag or null.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$SetClientState extends AbstractCall<Boolean> {

    public SelveVel$SetClientState(final String ip, final String status) {
        addParameter("clientip", ip);
        addParameter("cmd", status);
        // from is the same for every instance; only clientip and cmd change with the constructor
        // arguments.
        addParameter("from", "vidonbox");
    }

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Boolean parseResult(final JsonNode jsonNode) {
        Boolean result = null;
        if (jsonNode.has("ret")) {
            result = jsonNode.get("ret").getBooleanValue();
        }
        return result;
    }

    @Override
    public final String getMethodName() {
        return "TheaterBar.SetClinetState";
    }

}
