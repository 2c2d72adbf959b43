/*
 * Holds the four criteria of the mixed video list and writes them as one JSON object when the
 * request is built.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The filter of the mixed video list: {genres, countries, actor, year} (year 0 for any).
 */
public class ListModel$CompositeVideoFilter extends AbstractModel {
    public final String genres, countries, actor;
    public final Integer year;

    /**
     * Values are stored as given, and null is accepted for every field, year included.
     */
    public ListModel$CompositeVideoFilter(String genres, String countries, String actor, Integer year) {
        this.genres = genres;
        this.countries = countries;
        this.actor = actor;
        this.year = year;
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = nodeFactory.createObjectNode();
        // Every key is put unconditionally, so the object always carries all four keys whatever
        // their values.
        node.put("genres", genres);
        node.put("countries", countries);
        node.put("actor", actor);
        node.put("year", year);
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
