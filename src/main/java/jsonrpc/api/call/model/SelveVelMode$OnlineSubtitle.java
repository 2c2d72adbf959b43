/*
 * Reads a subtitle scraper entry from a JSON node into its id and name.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A subtitle scraper of the server.
 */
public class SelveVelMode$OnlineSubtitle extends AbstractModel {
    public final String id, name;

    public SelveVelMode$OnlineSubtitle(final JsonNode node) {
        // Both values come straight from the node's "id" and "name" members; nothing else is read.
        id = c(node, "id");
        name = c(node, "name");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
