/*
 * A mutable result flag for a subtitle download. The caller sets success, and toJsonNode writes it
 * under the key "ret", not "success".
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$DownloadOnlineSubtitleFile extends AbstractModel {
    public boolean success;

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        objectNode.put("ret", this.success);
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
