/*
 * Builds the JSON filter for a date query from device models, locations, device uuids, a
 * recent-only flag and an optional recent-time setting, all fixed at construction. It matches
 * PictureDateFilter except that it has no year selections and its constructor takes locations
 * before device uuids.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PictureDateFilterV2 extends AbstractModel {
    
    public final List<String> deviceModels;
    public final List<String> locations;
    public final List<String> deviceUuids;
    public final boolean getRecently;
    public final PictureModel$RecentlyTimes recentlyTimes;
    
    /**
     * Argument order is models, locations, uuids; swapping the two List<String> arguments still
     * compiles but sends uuids under the "location" key.
     */
    public PictureModel$PictureDateFilterV2(final List<String> deviceModels,
                               final List<String> locations,
                               final List<String> deviceUuids,
                               final boolean getRecently,
                               final PictureModel$RecentlyTimes recentlyTimes) {
        super();
        this.deviceModels = deviceModels;
        this.locations = locations;
        this.deviceUuids = deviceUuids;
        this.getRecently = getRecently;
        this.recentlyTimes = recentlyTimes;
    }
    
    @Override
    public final JsonNode toJsonNode() {
        ObjectNode node = nodeFactory.createObjectNode();
        // A list adds its array only when non-null and non-empty, so passing an empty list gives
        // the same output as passing null.
        if (deviceModels != null && deviceModels.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (String model : deviceModels) {
                j.add(model);
            }
            node.put("deviceModel", j);
        }
        
        if (locations != null && locations.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (String location : locations) {
                j.add(location);
            }
            node.put("location", j);
        }
        
        if (deviceUuids != null && deviceUuids.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (String uuid : deviceUuids) {
                j.add(uuid);
            }
            node.put("deviceUUID", j);
        }
        
        // Written on every call; with all lists null, false and no recent times the result is
        // {"getrecently":false}.
        node.put("getrecently", getRecently);
        
        // The recent-time setting needs its model set, since its own toJsonNode calls
        // model.toJsonNode.
        if (recentlyTimes != null) {
            node.put("recentlytimes", recentlyTimes.toJsonNode());
        }
        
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
