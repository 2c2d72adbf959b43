/*
 * Holds a month selection with an int name and a list of day numbers, fixed at construction and
 * written as JSON that ModifiedtimesV2 nests.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PictureMonthV2 extends AbstractModel {
    
    public final int name;
    public final List<Integer> days;
    
    public PictureModel$PictureMonthV2(final int name, final List<Integer> days) {
        super();
        this.name = name;
        this.days = days;
    }
    
    @Override
    public final JsonNode toJsonNode() {
        ObjectNode node = nodeFactory.createObjectNode();
        
        if (days != null) {
            ArrayNode j = nodeFactory.createArrayNode();
            // Each Integer is unboxed, so a null entry throws; a null list omits the key, and name
            // 3 with days [1, 2] gives {"day":[1,2],"name":3}.
            for (int s : days) {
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
