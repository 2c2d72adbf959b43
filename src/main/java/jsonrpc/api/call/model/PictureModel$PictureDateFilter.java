/*
 * Builds the JSON filter for a date query from immutable criteria: device models, device uuids,
 * locations, year selections, a recent-only flag and an optional recent-time setting. Each list
 * goes out as a JSON array only when it has entries, and year selections and the recent-time
 * setting add their own JSON through toJsonNode.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PictureDateFilter extends AbstractModel {

    public final List<String> deviceModels;
    public final List<String> deviceUuids;
    public final List<String> locations;
    public final List<PictureModel$ModifiedtimesV2> modifiedTimes;
    public final boolean getRecently;
    public final PictureModel$RecentlyTimes recentlyTimes;

    public PictureModel$PictureDateFilter(List<String> deviceModels, List<String> deviceUuids, List<String> locations, List<PictureModel$ModifiedtimesV2> modifiedTimes, boolean getRecently, PictureModel$RecentlyTimes recentlyTimes) {
        this.deviceModels = deviceModels;
        this.deviceUuids = deviceUuids;
        this.locations = locations;
        this.modifiedTimes = modifiedTimes;
        this.getRecently = getRecently;
        this.recentlyTimes = recentlyTimes;
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode node = nodeFactory.createObjectNode();
        // Null and empty lists are treated alike, and neither adds a key.
        if (deviceModels != null && deviceModels.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (String model : deviceModels) {
                j.add(model);
            }
            // JSON keys differ from the field names: deviceModel, deviceUUID, location and
            // modifiedtime.
            node.put("deviceModel", j);
        }

        if (deviceUuids != null && deviceUuids.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (String uuid : deviceUuids) {
                j.add(uuid);
            }
            node.put("deviceUUID", j);
        }

        if (locations != null && locations.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (String location : locations) {
                j.add(location);
            }
            node.put("location", j);
        }

        if (modifiedTimes != null && modifiedTimes.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (PictureModel$ModifiedtimesV2 time : modifiedTimes) {
                j.add(time.toJsonNode());
            }
            node.put("modifiedtime", j);
        }

        // Unlike the lists, getrecently is written on every call, because a primitive boolean has
        // no absent state.
        node.put("getrecently", getRecently);

        // With deviceModels ["A"], getRecently true and everything else null or empty, the result
        // is {"deviceModel":["A"],"getrecently":true}.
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
