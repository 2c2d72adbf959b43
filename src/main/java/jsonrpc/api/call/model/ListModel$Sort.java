/*
 * Holds the sort of a list request and builds a new JSON object from it each time toJsonNode is
 * called.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The sort of a list request: {method, order, ignorearticle}.
 */
public class ListModel$Sort extends AbstractModel {
    public final boolean ignorearticle;
    public final String method, order;

    public ListModel$Sort(boolean ignorearticle, String method, String order) {
        this.ignorearticle = ignorearticle;
        this.method = method;
        this.order = order;
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = nodeFactory.createObjectNode();
        // ignorearticle is a primitive boolean, so it is always sent as true or false, while
        // method and order may be null.
        node.put("ignorearticle", ignorearticle);
        node.put("method", method);
        node.put("order", order);
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
