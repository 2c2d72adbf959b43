/*
 * Reads one year entry from a JSON node into a single string.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * One year of the library's videos ("0" when unknown).
 */
public class LibraryModel$YearDetail extends AbstractModel {
    public final String year;

    public LibraryModel$YearDetail(final JsonNode node) {
        // A "year" member takes priority and is turned to text with asText, so 2010 becomes
        // "2010". The label is used only when that member is absent.
        year = node.has("year") ? node.get("year").asText() : c(node, "label");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
