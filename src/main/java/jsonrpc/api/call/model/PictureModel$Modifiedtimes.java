/*
 * Describes one year of a date selection with its months, as a mutable request object that callers
 * fill in before calling toJsonNode.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$Modifiedtimes extends AbstractModel {
    public List<PictureModel$PictureMonth> months;
    public String year;

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        // A null list drops the "month" key, but an empty list still produces an empty array, and
        // each month adds its own JSON from PictureMonth.
        if (months != null) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (PictureModel$PictureMonth s : months) {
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
