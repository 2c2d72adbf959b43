/*
 * Parses per-day picture counts from a JSON array; PicMonth calls parseDays for each month to take
 * the list out of its parent object.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class PictureModel$PicDay extends AbstractModel {

    public final Integer day;
    public final Integer total;

    private PictureModel$PicDay(JsonNode jsonNode) {
        // Both fields default to zero when absent, so an element {} reads as day 0 with total 0.
        this.day = jsonNode.has("day") ? parseInt(jsonNode, "day") : 0;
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

    static List<PictureModel$PicDay> parseDays(JsonNode jsonNode, String name) {
        List<PictureModel$PicDay> result;
        // A missing key gives an empty list; otherwise the value is cast to an array, and any
        // other node type, including a JSON null, makes the cast fail.
        if (jsonNode.has(name)) {
            ArrayNode tmpList = (ArrayNode)jsonNode.get(name);
            result = new ArrayList<PictureModel$PicDay>(tmpList.size());
            for (int i = 0; i < tmpList.size(); ++i) {
                result.add(new PictureModel$PicDay(tmpList.get(i)));
            }
        } else {
            result = new ArrayList<PictureModel$PicDay>(0);
        }
        return result;
    }

}
