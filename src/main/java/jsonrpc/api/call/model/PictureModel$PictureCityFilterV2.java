/*
 * Immutable day, month and year filter with int fields fixed by the constructor and written as
 * JSON numbers.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PictureCityFilterV2 extends AbstractModel {
    
    public final int day;
    public final int month;
    public final int year;
    
    /**
     * Parameter order is day, month, year, so (5, 3, 20) yields {"day":5,"month":3,"year":20}.
     */
    public PictureModel$PictureCityFilterV2(final int day, final int month, final int year) {
        super();
        this.day = day;
        this.month = month;
        this.year = year;
    }
    
    @Override
    public final JsonNode toJsonNode() {
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        jsonNode.put("day", day);
        jsonNode.put("month", month);
        jsonNode.put("year", year);
        return jsonNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
    
}
