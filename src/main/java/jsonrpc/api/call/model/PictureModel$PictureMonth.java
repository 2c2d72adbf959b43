/*
 * Holds a month selection, a name and day strings set by the caller, written as a JSON object that
 * Modifiedtimes nests.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PictureMonth extends AbstractModel {

    public List<String> days;
    public String name;

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode node = nodeFactory.createObjectNode();

        // A null days list leaves out "day", but an empty list writes an empty array; "name" is
        // written on every call.
        if (days != null) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (String s : days) {
                j.add(s);
            }
            node.put("day", j);
        }

        node.put("name", name);

        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

}
