/*
 * Wraps a single TV show rule and writes exactly that rule's JSON as the filter.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A TV show filter of one rule.
 */
public class ListModel$TVShowFilter extends AbstractModel {
    public final ListModel$TVShowFilterRule rule;

    public ListModel$TVShowFilter(ListModel$TVShowFilterRule rule) {
        this.rule = rule;
    }

    @Override
    public final JsonNode toJsonNode() {
        // There is no And form here, so the filter is the rule itself; rule must not be null.
        return rule.toJsonNode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
