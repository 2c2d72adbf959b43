/*
 * Builds the TheaterBar.GetClinetState call for one client IP and wraps the reply's "state" node
 * as a SelveVelMode$ClientState.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$ClientState;

import org.codehaus.jackson.JsonNode;

/**
 * GetClientState call
 */
public class SelveVel$GetClientState extends AbstractCall<SelveVelMode$ClientState> {

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "TheaterBar.GetClinetState";
    }

    @Override
    protected final SelveVelMode$ClientState parseResult(JsonNode node) {
        // The result stays null when the reply has no "state" field.
        SelveVelMode$ClientState r = null;
        if (node.has("state")) {
            JsonNode sta = node.get("state");
            r = new SelveVelMode$ClientState(sta);
        }
        return r;
    }

    /**
     * The client is identified only by its IP, which is sent as the "clientip" parameter.
     */
    public SelveVel$GetClientState(String clientIp) {
        addParameter("clientip", clientIp);
    }
}
