/*
 * Parses one city entry, its name and picture count, from a JSON object.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$PictureCitys extends AbstractModel {

    public final String cityName;
    public final Integer total;

    public PictureModel$PictureCitys(JsonNode jsonNode) {
        this.cityName = jsonNode.has("cityname") ? parseString(jsonNode, "cityname") : null;
        // A missing "cityname" leaves null and a missing "total" gives zero; both keys are
        // lowercase, unlike the field names.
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
