/*
 * Maps each element of a JSON array of ad entries to an AdsItem and back. parseList walks the
 * array under a given key and builds one item per element through the private constructor, which
 * reads the keys "id", "path" and "type". toJsonNode writes the same three keys.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$AdsItem extends AbstractModel {
    public final Integer adsId;
    public final String adsPath;
    public final String adsType;

    private SelveVelMode$AdsItem(final JsonNode node) {
        this.adsId = a(node, "id");
        this.adsPath = c(node, "path");
        this.adsType = c(node, "type");
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode objectNode = a.createObjectNode();
        objectNode.put("id", this.adsId.intValue());
        objectNode.put("path", this.adsPath);
        objectNode.put("type", this.adsType);
        return objectNode;
    }

    /**
     * Returns an empty list of capacity 0 when fieldName is absent. A present field must be a JSON
     * array, or the cast to ArrayNode throws. Items keep array order, so an array of three entries
     * gives a list of size three.
     */
    static List<SelveVelMode$AdsItem> parseList(JsonNode node, String fieldName) {
        List<SelveVelMode$AdsItem> items;
        if (node.has(fieldName)) {
            ArrayNode arrayNode = (ArrayNode)node.get(fieldName);
            items = new ArrayList<SelveVelMode$AdsItem>(arrayNode.size());
            for (int i = 0; i < arrayNode.size(); i++) {
                SelveVelMode$AdsItem item = new SelveVelMode$AdsItem(arrayNode.get(i));
                items.add(item);
            }
        } else {
            items = new ArrayList<SelveVelMode$AdsItem>(0);
        }
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
