/*
 * Turns a JSON array of thumbnail entries into a list of url and type pairs for MediaLibrary; this
 * type only reads and is never serialized. parseList returns an empty list for a null node, a
 * missing key or a JSON null value. The private constructor guards each element in the same way.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class SelveVelMode$LibraryThumbnail extends AbstractModel {

    public final String thumbnailUrl, thumbnailType;

    private SelveVelMode$LibraryThumbnail(final JsonNode node) {
        // A JSON null element, or one without the key, leaves the field null. getTextValue also
        // gives null when the value is not a JSON string.
        thumbnailUrl = node.isNull() || !node.has("thumbnail") ? null
                : node.get("thumbnail").getTextValue();
        thumbnailType = node.isNull() || !node.has("type") ? null : node.get("type")
                .getTextValue();
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    static List<SelveVelMode$LibraryThumbnail> parseList(final JsonNode node, final String fieldName) {
        final List<SelveVelMode$LibraryThumbnail> items;
        if (node != null && node.has(fieldName) && !node.isNull()
                && !node.get(fieldName).isNull()) {
            final ArrayNode arrayNode = (ArrayNode)node.get(fieldName);
            items = new ArrayList<SelveVelMode$LibraryThumbnail>(arrayNode.size());
            for (int i = 0; i < arrayNode.size(); i++) {
                final SelveVelMode$LibraryThumbnail item = new SelveVelMode$LibraryThumbnail(arrayNode.get(i));
                items.add(item);
            }
        } else {
            items = new ArrayList<SelveVelMode$LibraryThumbnail>(0);
        }
        return items;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    @Override
    public int describeContents() {
        return 0;
    }

}
