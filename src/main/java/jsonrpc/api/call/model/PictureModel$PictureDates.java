/*
 * Parses one year of picture counts as a year number and month summaries read from the "month"
 * array.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$PictureDates extends AbstractModel {

    public final List<PictureModel$Month> months;
    public final Integer year;

    public PictureModel$PictureDates(JsonNode jsonNode) {
        // The key here is "month", singular; a missing key gives an empty list and a missing
        // "year" gives zero.
        this.months = PictureModel$Month.parseMonths(jsonNode, "month");
        this.year = jsonNode.has("year") ? parseInt(jsonNode, "year") : 0;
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
