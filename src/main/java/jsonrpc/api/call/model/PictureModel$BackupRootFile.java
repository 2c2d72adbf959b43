/*
 * Reads a backup-location reply from a JSON object into immutable fields, taking each value only
 * when its key is present.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$BackupRootFile extends AbstractModel {

    public final String storageHome;
    public final Boolean ret;
    public final String backupPath;  // camera 备份路径


    public PictureModel$BackupRootFile(JsonNode jsonNode) {
        this.storageHome = jsonNode.has("storagehome") ? parseString(jsonNode, "storagehome") : null;
        // An absent "ret" key counts as success, so the field defaults to true, while a missing
        // "storagehome" or "backuppath" leaves null.
        this.ret = jsonNode.has("ret") ? parseBoolean(jsonNode, "ret") : true;
        this.backupPath = jsonNode.has("backuppath") ? parseString(jsonNode, "backuppath") : null;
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
