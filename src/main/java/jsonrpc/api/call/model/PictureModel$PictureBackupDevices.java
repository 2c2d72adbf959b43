/*
 * Parses one backup-device entry, with its backup path, name, uuid and picture total, taking each
 * value only if its key exists.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$PictureBackupDevices extends AbstractModel {

    public final String backupPath;
    public final String deviceName;
    public final String deviceUuid;
    public final Integer total;

    public PictureModel$PictureBackupDevices(JsonNode jsonNode) {
        this.backupPath = jsonNode.has("backuppath") ? parseString(jsonNode, "backuppath") : null;
        this.deviceName = jsonNode.has("devicename") ? parseString(jsonNode, "devicename") : null;
        this.deviceUuid = jsonNode.has("deviceuuid") ? parseString(jsonNode, "deviceuuid") : null;
        // Absent text keys leave null, but an absent "total" gives zero, so a bare {} element
        // still carries a number.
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
