/*
 * Turns a page size and a starting offset into the start/end pair that list requests send.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The page of a list request, sent as {start, end}.
 */
public class ListModel$Limits extends AbstractModel {
    public final int limit, offset;

    public ListModel$Limits(int limit, int offset) {
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = nodeFactory.createObjectNode();
        node.put("start", offset);
        // end is offset plus limit, so limit 20 at offset 40 sends start 40 and end 60. The sum is
        // int arithmetic and wraps past Integer.MAX_VALUE.
        node.put("end", offset + limit);
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
