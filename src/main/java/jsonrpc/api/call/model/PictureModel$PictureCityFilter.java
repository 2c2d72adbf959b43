/*
 * Holds a day, month and year as caller-set strings and writes all three into a JSON object when
 * asked.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PictureCityFilter extends AbstractModel {

    public String day;
    public String month;
    public String year;

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        // All three keys are written on every call, even while a field is still null.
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
