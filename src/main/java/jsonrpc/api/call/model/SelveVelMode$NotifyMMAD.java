/*
 * Holds an ad notice: a list of AdsItem entries from the "ads" array and a "bgp" string.
 * toJsonNode writes the ads back as an array in list order, then writes "bgp".
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$NotifyMMAD extends AbstractModel {
    public final String bgp;

    public final List<SelveVelMode$AdsItem> ads;

    public SelveVelMode$NotifyMMAD(JsonNode node) {
        // Never null, because the AdsItem parser returns an empty list, so the loop in toJsonNode() is
        // safe.
        this.ads = SelveVelMode$AdsItem.parseList(node, "ads");
        this.bgp = c(node, "bgp");
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        ArrayNode arrayNode = a.createArrayNode();
        // Each item's own toJsonNode supplies one array element, so every item's id, path and type
        // are written back under the keys they were read from.
        for (SelveVelMode$AdsItem item : this.ads) {
            arrayNode.add(item.toJsonNode());
        }
        objectNode.put("ads", arrayNode);
        objectNode.put("bgp", this.bgp);
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
