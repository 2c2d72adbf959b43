/*
 * A mutable holder for a play-to address. The caller sets playToIp and playToPort, and toJsonNode
 * writes them as "playtoip" and "playtoport". There is no constructor taking JSON.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$ClintInfo extends AbstractModel {
    public String playToIp;

    public String playToPort;

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        objectNode.put("playtoip", this.playToIp);
        objectNode.put("playtoport", this.playToPort);
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
