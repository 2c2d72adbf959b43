/*
 * Reads a video's resume point. parseResult wraps the reply's resume object in a
 * SelveVelMode$Resume and returns null when there is none.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$Resume;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetVideoResume extends AbstractCall<SelveVelMode$Resume> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final SelveVelMode$Resume parseResult(final JsonNode jsonNode) {
        SelveVelMode$Resume resume = null;

        if (jsonNode.has("resume")) {
            // The instanceof test turns a resume value that is not an object, such as JSON null or
            // a number, into a null result instead of a ClassCastException.
            ObjectNode node = jsonNode.get("resume") instanceof ObjectNode ? (ObjectNode) jsonNode.get("resume") : null;
            if (node != null) {
                resume = new SelveVelMode$Resume(node);
            }
        }

        return resume;
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetVideoResume";
    }

}
