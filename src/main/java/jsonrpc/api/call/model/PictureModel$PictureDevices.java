/*
 * Parses one device entry, its name, uuid and picture count, from a JSON object.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$PictureDevices extends AbstractModel {

    public final String deviceName;
    public final String deviceUuid;
    public final Integer total;

    public PictureModel$PictureDevices(JsonNode jsonNode) {
        this.deviceName = jsonNode.has("devicename") ? parseString(jsonNode, "devicename") : null;
        this.deviceUuid = jsonNode.has("deviceuuid") ? parseString(jsonNode, "deviceuuid") : null;
        // Each key is checked first: missing text keys leave null and a missing "total" gives
        // zero, so {"devicename":"A"} reads as name A, uuid null, total 0.
        this.total = jsonNode.has("total") ? parseInt(jsonNode, "total") : 0;
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

}
