/*
 * Groups several movie filters and writes them as an object whose "and" array holds each filter's
 * JSON.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Movie filters that must all match: {and:[...]}.
 */
public class ListModel$MovieFilter$And extends AbstractModel {
    public final List<ListModel$MovieFilter> and;

    public ListModel$MovieFilter$And(List<ListModel$MovieFilter> and) {
        this.and = and;
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = nodeFactory.createObjectNode();
        final ArrayNode array = node.putArray("and");
        // Filters are written in list order, each through its own toJsonNode, so a nested group
        // becomes a nested {and:[...]}. An empty list gives {"and":[]}.
        for (ListModel$MovieFilter filter : and) {
            array.add(filter.toJsonNode());
        }
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
