/*
 * Holds the sort of a picture request and writes its method and order as JSON strings.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The sort of a picture request: {method, order}.
 */
public class ListModel$PictureSort extends AbstractModel {
    public final String method, order;

    public ListModel$PictureSort(String method, String order) {
        this.method = method;
        this.order = order;
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = nodeFactory.createObjectNode();
        // Both keys are always written; unlike ListModel$Sort, there is no ignorearticle flag.
        node.put("method", method);
        node.put("order", order);
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
