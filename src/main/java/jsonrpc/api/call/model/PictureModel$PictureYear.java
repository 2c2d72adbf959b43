/*
 * Parses the list of years that have pictures, together with a sum, from a JSON object.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$PictureYear extends AbstractModel {

    public final Integer sum;
    public final List<Integer> years;

    public PictureModel$PictureYear(JsonNode jsonNode) {
        this.sum = jsonNode.has("sum") ? parseInt(jsonNode, "sum") : 0;
        // When "years" is absent the field is an empty list rather than null; a missing "sum"
        // gives zero.
        this.years = jsonNode.has("years") ? parseIntegerList(jsonNode, "years") :
            new ArrayList<Integer>(0);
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
