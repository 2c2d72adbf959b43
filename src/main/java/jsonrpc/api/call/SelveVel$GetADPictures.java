/*
 * Defines the TheaterBar.GetADPictures call, marked as needing a session, and turns the reply's
 * "pathes" array into a list of path strings.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

/**
 * GetADPictures call
 */
public class SelveVel$GetADPictures extends AbstractCall<String> {

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    @Override
    public final String getMethodName() {
        return "TheaterBar.GetADPictures";
    }

    @Override
    protected final ArrayList<String> parseList(JsonNode node) {
        ArrayList<String> r;
        ArrayNode pathes;
        // A null reply and a reply without "pathes" both produce an empty list, never null.
        if (node != null) {
            pathes = getArrayNode(node, "pathes");
            if (pathes != null) {
                r = new ArrayList<String>(pathes.size());
                for (int i = 0; i < pathes.size(); i++) {
                    // getTextValue gives null for elements that are not text, so such entries
                    // become null items in the list.
                    r.add(pathes.get(i).getTextValue());
                }
            } else {
                r = new ArrayList<String>(0);
            }
        } else {
            r = new ArrayList<String>(0);
        }
        return r;
    }
}
