/*
 * Parses month summaries, each a name and a picture total, from a JSON array that parseMonths
 * pulls out of a parent object by key.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class PictureModel$Month extends AbstractModel {

    public final String name;
    public final Integer total;

    private PictureModel$Month(JsonNode jsonNode) {
        this.name = jsonNode.has("name") ? parseString(jsonNode, "name") : null;
        // A missing total becomes zero, while a missing name stays null.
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

    static List<PictureModel$Month> parseMonths(JsonNode jsonNode, String name) {
        List<PictureModel$Month> result;
        // A missing key yields an empty, non-null list; a present key must hold an array, since
        // the cast fails for any other node type such as an object or a JSON null. The result has
        // one Month per element, in array order.
        if (jsonNode.has(name)) {
            ArrayNode tmpList = (ArrayNode)jsonNode.get(name);
            result = new ArrayList<PictureModel$Month>(tmpList.size());
            for (int i = 0; i < tmpList.size(); ++i) {
                result.add(new PictureModel$Month(tmpList.get(i)));
            }
        } else {
            result = new ArrayList<PictureModel$Month>(0);
        }
        return result;
    }

}
