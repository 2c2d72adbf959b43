/*
 * Parses one year of picture counts: the year number and the months from the "months" array, each
 * with its own days.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$PicDates extends AbstractModel {

    public final List<PictureModel$PicMonth> months;
    public final Integer year;

    public PictureModel$PicDates(JsonNode jsonNode) {
        this.months = PictureModel$PicMonth.parseMonthList(jsonNode, "months");
        // A missing "year" gives zero, and a missing "months" gives an empty list rather than
        // null.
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
