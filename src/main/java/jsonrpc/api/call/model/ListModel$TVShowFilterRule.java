/*
 * Holds one TV show filter rule and writes it as an object with operator, value and field keys.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * One rule of a TV showTVShow filter: {operator, value, field}.
 */
public class ListModel$TVShowFilterRule extends AbstractModel {
    public final String operator, field;
    public final ListModel$FilterRule$Value value;

    public ListModel$TVShowFilterRule(String operator, ListModel$FilterRule$Value value, String field) {
        this.operator = operator;
        this.value = value;
        this.field = field;
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = nodeFactory.createObjectNode();
        node.put("operator", operator);
        // A null value is passed on as null instead of calling toJsonNode on it. Any other value
        // appears as a bare string, through ListModel$FilterRule$Value.
        node.put("value", value == null ? null : value.toJsonNode());
        node.put("field", field);
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
