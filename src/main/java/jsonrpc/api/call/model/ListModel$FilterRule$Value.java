/*
 * Wraps one string so that a filter rule can send it as its value.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The value of a filter rule (a plain string).
 */
public class ListModel$FilterRule$Value extends AbstractModel {
    public final String value;

    public ListModel$FilterRule$Value(String value) {
        this.value = value;
    }

    @Override
    public final JsonNode toJsonNode() {
        // The value is written as a bare JSON text node, not as an object, so a rule's "value"
        // member is the string itself.
        return nodeFactory.getNodeFactory().textNode(value);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
