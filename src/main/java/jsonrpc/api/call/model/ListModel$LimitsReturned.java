/*
 * Reads the paging block of a list answer into three nullable Integers.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The "limits" of a list answer: start, end and limitset, the total number of items.
 */
public class ListModel$LimitsReturned extends AbstractModel {
    public final Integer start, end, limitset;

    public ListModel$LimitsReturned(final JsonNode node) {
        start = a(node, "start");
        end = a(node, "end");
        // The field named limitset is filled from the "total" key; no key called "limitset" is
        // read.
        limitset = a(node, "total");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
