/*
 * Holds the outcome of a delete request, parsed once from a JSON object in the constructor.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$DeletePictureResults extends AbstractModel {

    public final Boolean ret;
    public final Integer sum;

    public PictureModel$DeletePictureResults(JsonNode jsonNode) {
        // Here a missing "ret" means false and a missing "sum" means zero, so an empty object
        // reads as nothing deleted.
        this.ret = jsonNode.has("ret") ? parseBoolean(jsonNode, "ret") : false;
        this.sum = jsonNode.has("sum") ? parseInt(jsonNode, "sum") : 0;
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
