/*
 * Parses one month of picture counts, with a month number, a total and the per-day breakdown; it
 * forms the middle level of the year, month and day tree that PicDates starts.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class PictureModel$PicMonth extends AbstractModel {

    public final Integer month;
    public final Integer total;
    public final List<PictureModel$PicDay> days;

    private PictureModel$PicMonth(JsonNode jsonNode) {
        this.month = jsonNode.has("month") ? parseInt(jsonNode, "month") : 0;
        this.total = jsonNode.has("total") ? parseInt(jsonNode, "total") : 0;
        // Days come from the "days" array nested in this same element; without that key the list
        // is empty, not null.
        this.days = PictureModel$PicDay.parseDays(jsonNode, "days");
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

    static List<PictureModel$PicMonth> parseMonthList(JsonNode jsonNode, String name) {
        List<PictureModel$PicMonth> result;
        // Each array element becomes one PicMonth, so
        // [{"month":3,"total":5,"days":[{"day":1,"total":5}]}] yields one month holding one day. A
        // key holding anything but an array fails the cast.
        if (jsonNode.has(name)) {
            ArrayNode tmpList = (ArrayNode)jsonNode.get(name);
            result = new ArrayList<PictureModel$PicMonth>(tmpList.size());
            for (int i = 0; i < tmpList.size(); ++i) {
                result.add(new PictureModel$PicMonth(tmpList.get(i)));
            }
        } else {
            result = new ArrayList<PictureModel$PicMonth>(0);
        }
        return result;
    }

}
