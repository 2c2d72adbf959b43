/*
 * Holds a month and year as strings that the caller assigns, written to a JSON object on request.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PictureDayFilter extends AbstractModel {

    public String month;
    public String year;

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        // Both keys are written on every call, including when a field is still null.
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
