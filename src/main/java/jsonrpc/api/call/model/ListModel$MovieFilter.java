/*
 * Holds either one rule or an And group, depending on which constructor is used, and writes
 * whichever of the two is present.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * A movie filter: one rule, or {and:[...]} of several filters.
 */
public class ListModel$MovieFilter extends AbstractModel {
    public final ListModel$MovieFilterRule rule;
    public final ListModel$MovieFilter$And and;

    /**
     * Each constructor sets exactly one of rule and and, and leaves the other null.
     */
    public ListModel$MovieFilter(ListModel$MovieFilterRule rule) {
        this.rule = rule;
        this.and = null;
    }

    public ListModel$MovieFilter(ListModel$MovieFilter$And and) {
        this.rule = null;
        this.and = and;
    }

    @Override
    public final JsonNode toJsonNode() {
        // rule is checked first; when it is null, the And group is written instead.
        return rule != null ? rule.toJsonNode() : and.toJsonNode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
