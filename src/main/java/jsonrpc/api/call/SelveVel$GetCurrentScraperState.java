/*
 * Defines the SelveVel.GetCurrentScraperState call and wraps the reply's "total" object as a
 * SelveVelMode$ScraperState.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$ScraperState;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetCurrentScraperState extends AbstractCall {

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.GetCurrentScraperState";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        // A null reply or one without "total" yields null. A "total" that is not a JSON object
        // fails the ObjectNode cast.
        SelveVelMode$ScraperState state = null;
        if (node != null) {
            if (node.has("total")) {
                ObjectNode t = (ObjectNode) node.get("total");
                state = new SelveVelMode$ScraperState(t);
            }
        }
        return state;
    }
}
