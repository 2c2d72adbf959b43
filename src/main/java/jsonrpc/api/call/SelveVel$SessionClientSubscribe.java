/*
 * Subscribes a session client and builds a SelveVelMode$SubscribeSession from the reply's params
 * object. It returns null when params is absent.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$SubscribeSession;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$SessionClientSubscribe extends AbstractCall<SelveVelMode$SubscribeSession> {

    @Override
    protected final SelveVelMode$SubscribeSession parseResult(final JsonNode jsonNode) {
        SelveVelMode$SubscribeSession session = null;
        if(jsonNode.has("params")) {
            // params must be a JSON object; any other value makes this cast throw
            // ClassCastException.
            ObjectNode node = (ObjectNode)jsonNode.get("params");
            session = new SelveVelMode$SubscribeSession(node);
        }

        return session;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.SessionClientSubscribe";
    }

}
