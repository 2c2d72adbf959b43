/*
 * A mutable holder for device player capabilities. The caller sets version, hasDvd and hasBluray,
 * and toJsonNode writes them under "version", "dvd" and "bluray".
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$DevicePlayCore extends AbstractModel {
    public String version;

    public Boolean hasDvd, hasBluray;

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        objectNode.put("version", this.version);
        // Both Boolean fields are unboxed here, so each must be set before toJsonNode is called.
        objectNode.put("dvd", this.hasDvd.booleanValue());
        objectNode.put("bluray", this.hasBluray.booleanValue());
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
