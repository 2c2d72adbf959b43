/*
 * Lists a torrent's trackers by mapping each object in the reply's trackers array to a
 * SelveVelMode$Trackers. The null-reply, false-ret and missing-array cases each return an empty
 * list, so callers get a list rather than null.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$Trackers;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetTorrentTrackers extends AbstractCall<SelveVelMode$Trackers> {

    @Override
    protected final boolean isList() {
        return true;
    }

    @Override
    protected final ArrayList<SelveVelMode$Trackers> parseList(final JsonNode jsonNode) {
        ArrayList<SelveVelMode$Trackers> trackers = null;

        if (jsonNode == null) {
            trackers = new ArrayList<SelveVelMode$Trackers>(0);
            return trackers;
        }

        // A true ret is needed before the array is read. A false one skips parsing, so
        // {"ret":false,"trackers":[...]} still gives an empty list.
        boolean ret = jsonNode.get("ret").getBooleanValue();
        if (ret) {
            ArrayNode list = getArrayNode(jsonNode, "trackers");
            if (list != null) {
                trackers = new ArrayList<SelveVelMode$Trackers>(list.size());

                for (int i = 0; i < list.size(); i++) {
                    // Elements must be JSON objects for this cast to succeed.
                    ObjectNode node = (ObjectNode) list.get(i);
                    trackers.add(new SelveVelMode$Trackers(node));
                }
            }
            else {
                trackers = new ArrayList<SelveVelMode$Trackers>(0);
            }
        }
        else {
            trackers = new ArrayList<SelveVelMode$Trackers>(0);
        }

        return trackers;
    }

    @Override
    public final String getMethodName() {
        return "TDDownload.GetTorrentTrackers";
    }

}
