/*
 * Holds a year selection as an int year and a list of months, both fixed at construction and
 * serialized as a JSON object on request.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$ModifiedtimesV2 extends AbstractModel {
    
    public final List<PictureModel$PictureMonthV2> months;
    public final int year;
    
    public PictureModel$ModifiedtimesV2(final List<PictureModel$PictureMonthV2> months, final int year) {
        super();
        this.months = months;
        this.year = year;
    }
    
    @Override
    public final JsonNode toJsonNode() {
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        // With months null only "year" is written; otherwise each month's JSON is appended in list
        // order, so one month named 3 with days [1,2] and year Y gives
        // {"month":[{"day":[1,2],"name":3}],"year":Y}.
        if (months != null) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (PictureModel$PictureMonthV2 s : months) {
                j.add(s.toJsonNode());
            }

            jsonNode.put("month", j);
        }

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
