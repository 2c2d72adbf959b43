/*
 * Turns a GetSubtitles reply into a list with one SelveVelMode$Subtitles for each object in the
 * subtitles array. Unlike the other list calls here, that array sits inside the reply's ret node,
 * not at the top level.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$Subtitles;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetSubtitles extends AbstractCall<SelveVelMode$Subtitles> {

    @Override
    protected final boolean isList() {
        return true;
    }

    @Override
    protected final ArrayList<SelveVelMode$Subtitles> parseList(final JsonNode jsonNode) {
        ArrayList<SelveVelMode$Subtitles> subtitles = null;

        // The array is looked up under ret, not on the reply itself. When getArrayNode returns
        // null, the method returns an empty list, never null.
        ArrayNode list = getArrayNode(jsonNode.get("ret"), "subtitles");
        if(list != null) {
            subtitles = new ArrayList<SelveVelMode$Subtitles>(list.size());
            for (int i = 0; i < list.size(); i++) {
                ObjectNode node = (ObjectNode) list.get(i);
                subtitles.add(new SelveVelMode$Subtitles(node));
            }
        }
        else {
            subtitles = new ArrayList<SelveVelMode$Subtitles>(0);
        }

        return subtitles;
    }

    @Override
    public final String getMethodName() {
        return "GetSubtitles";
    }
}
