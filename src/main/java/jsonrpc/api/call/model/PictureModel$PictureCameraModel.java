/*
 * Parses one camera-model entry and its picture count from a JSON object.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$PictureCameraModel extends AbstractModel {

    public final String deviceModel;
    public final Integer total;

    public PictureModel$PictureCameraModel(JsonNode jsonNode) {
        // The model text is trimmed, so " X " is stored as "X"; a missing key leaves null, and a
        // missing total gives zero.
        this.deviceModel = jsonNode.has("devicemodel") ? parseString(jsonNode, "devicemodel").trim() : null;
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
