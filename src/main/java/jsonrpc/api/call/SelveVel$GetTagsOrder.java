/*
 * Fetches tag ordering. parseList builds one SelveVelMode$TagsOrder for each object in the
 * top-level order array, but only once the reply's ret flag reads true.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$TagsOrder;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetTagsOrder extends AbstractCall<SelveVelMode$TagsOrder> {

    @Override
    protected final boolean isList() {
        return true;
    }

    @Override
    protected final ArrayList<SelveVelMode$TagsOrder> parseList(JsonNode jsonNode) {
        ArrayList<SelveVelMode$TagsOrder> tagOrders = null;
    
        // A missing ret counts as false. A false ret leaves tagOrders null, so the call returns
        // null in that case, but an empty list when ret is true and order is absent.
        boolean ret = jsonNode.has("ret") ? jsonNode.get("ret").getBooleanValue() : false;
        if (ret) {
            ArrayNode categories = getArrayNode(jsonNode, "order");
            if(categories != null) {
                tagOrders = new ArrayList<SelveVelMode$TagsOrder>(categories.size());
                for (int i = 0; i < categories.size(); i++) {
                    // Each entry must be a JSON object, or this cast throws ClassCastException.
                    ObjectNode cat = (ObjectNode) categories.get(i);
                    tagOrders.add(new SelveVelMode$TagsOrder(cat));
                }
            }
            else {
                tagOrders = new ArrayList<SelveVelMode$TagsOrder>(0);
            }
        }

        return tagOrders;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.GetTagsOrder";
    }

}
