/*
 * Reads one country entry from a JSON node and keeps only its label.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * One country of the library's videos.
 */
public class LibraryModel$CountryDetail extends AbstractModel {
    public final String label;

    public LibraryModel$CountryDetail(final JsonNode node) {
        // The label is the only value kept, so nothing else in the node survives parsing.
        label = c(node, "label");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
