/*
 * Sends the subtitle-list check without a session and turns the reply into
 * SelveVelMode$ExternalSubtitle objects. parseResult wraps a single reply node. parseList reads
 * the "result" array and builds one subtitle per element.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$ExternalSubtitle;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$CheckUploadExternalSubtitleList extends AbstractCall {
    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        // The method is in the VideoLibrary namespace, not SelveVel.
        return "VideoLibrary.CheckUploadExternalSubtitleList";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        return node != null ? new SelveVelMode$ExternalSubtitle(node) : null;
    }

    @Override
    protected final ArrayList<SelveVelMode$ExternalSubtitle> parseList(JsonNode node) {
        ArrayList<SelveVelMode$ExternalSubtitle> r;
        // A missing "result" array gives an empty list rather than null, so callers can iterate
        // without a null check.
        ArrayNode result = getArrayNode(node, "result");
        if (result != null) {
            r = new ArrayList<SelveVelMode$ExternalSubtitle>(result.size());
            for (int i = 0; i < result.size(); i++) {
                // Each element is cast to ObjectNode, so an entry that is not a JSON object throws
                // ClassCastException.
                ObjectNode f = (ObjectNode) result.get(i);
                r.add(new SelveVelMode$ExternalSubtitle(f));
            }
        } else {
            r = new ArrayList<SelveVelMode$ExternalSubtitle>(0);
        }
        return r;
    }
}
