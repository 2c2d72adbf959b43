/*
 * Fetches notify states as a list of integers read from the reply's notifys array, returning an
 * empty list when that array is absent.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class SelveVel$NotifyState extends AbstractCall<Integer> {

    @Override
    protected final boolean isList() {
        return true;
    }

    @Override
    protected final ArrayList<Integer> parseList(final JsonNode jsonNode) {
        ArrayList<Integer> integers = null;

        ArrayNode list = getArrayNode(jsonNode, "notifys");
        if(list != null) {
            integers = new ArrayList<Integer>(list.size());
            
            for (int i = 0; i < list.size(); i++) {
                // Elements are read with getIntValue, so numbers pass through and other values
                // become 0. For example, [1,"x",3] gives [1,0,3].
                integers.add(list.get(i).getIntValue());
            }
        }
        else {
            integers = new ArrayList<Integer>(0);
        }

        return integers;
    }

    @Override
    public final String getMethodName() {
        return "TheaterBar.GetNotifyState";
    }

}
