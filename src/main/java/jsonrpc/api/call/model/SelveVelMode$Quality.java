/*
 * Holds the quality name a preview is played in, reads it from either form the node may take, and
 * writes it back as an object.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The quality a media preview is played in: name is its quality name ("original", "fullhd", "hd",
 * "sd"), as in SelveVelMode$QualityInfo.
 */
public class SelveVelMode$Quality extends AbstractModel {
    public final String name;

    public SelveVelMode$Quality(JsonNode node) {
        // Accepts both a bare string such as "hd" and an object such as {"quality":"hd"}.
        this.name = node.isTextual() ? node.getTextValue() : c(node, "quality");
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        // The output is always the object form, so a bare "hd" read in is written out as
        // {"quality":"hd"}.
        objectNode.put("quality", this.name);
        return objectNode;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
