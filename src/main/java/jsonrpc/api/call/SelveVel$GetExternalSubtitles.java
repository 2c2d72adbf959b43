/*
 * Defines the VideoLibrary.GetExternalSubtitles call, marked as needing a session, and parses the
 * reply's "subtitles" array into SelveVelMode$ExternalSubtitlesPath objects.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$ExternalSubtitlesPath;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetExternalSubtitles extends AbstractCall<SelveVelMode$ExternalSubtitlesPath> {

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetExternalSubtitles";
    }

    @Override
    protected final ArrayList<SelveVelMode$ExternalSubtitlesPath> parseList(JsonNode node) {
        ArrayList<SelveVelMode$ExternalSubtitlesPath> r;
        // No "subtitles" array means an empty list. An element that is not a JSON object fails the
        // ObjectNode cast.
        ArrayNode subtitles = getArrayNode(node, "subtitles");
        if (subtitles != null) {
            // The list is sized to the array up front; for example, three subtitles allocate a
            // capacity of three.
            r = new ArrayList<SelveVelMode$ExternalSubtitlesPath>(subtitles.size());
            for (int i = 0; i < subtitles.size(); i++) {
                ObjectNode sub = (ObjectNode) subtitles.get(i);
                r.add(new SelveVelMode$ExternalSubtitlesPath(sub));
            }
        } else {
            r = new ArrayList<SelveVelMode$ExternalSubtitlesPath>(0);
        }
        return r;
    }
}
