/*
 * Parses one day entry, a date and its picture total, from a JSON object.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$PictureDays extends AbstractModel {

    public final String date;
    public final Integer total;

    public PictureModel$PictureDays(JsonNode jsonNode) {
        // The date is read as a number and turned into text, so a value 15 is stored as "15"; a
        // missing key leaves null.
        this.date = jsonNode.has("date") ? parseInt(jsonNode, "date") + "" : null;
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
