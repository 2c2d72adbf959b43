/*
 * Holds picture-query criteria fixed in one constructor call: the last-upload flag and uuid,
 * locations, year selections, device uuids and device models. toJsonNode writes both last-upload
 * values on every call and adds each list as a JSON array only when it holds entries, nesting each
 * year selection's own JSON.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PictureFilterV2 extends AbstractModel {
    
    public final Boolean lastUpload;
    public final String lastUploadByUuid;
    public final List<String> locations;
    public final List<PictureModel$ModifiedtimesV2> modifiedTimes;
    
    public final List<String> deviceUuids;
    public final List<String> deviceModels;
    
    /**
     * Device uuids come before device models here; both are List<String>, so swapping them
     * compiles but sends each under the other's key.
     */
    public PictureModel$PictureFilterV2(final Boolean lastUpload, final String lastUploadByUuid, final List<String> locations, final List<PictureModel$ModifiedtimesV2> modifiedTimes, final List<String> deviceUuids, final List<String> deviceModels) {
        super();
        this.lastUpload = lastUpload;
        this.lastUploadByUuid = lastUploadByUuid;
        this.locations = locations;
        this.modifiedTimes = modifiedTimes;
        this.deviceUuids = deviceUuids;
        this.deviceModels = deviceModels;
    }
    
    @Override
    public final JsonNode toJsonNode() {
        ObjectNode node = nodeFactory.createObjectNode();
        // lastUpload must not be null, since booleanValue is called on it; lastuploadbyuuid below
        // is written even when null.
        node.put("lastupload", lastUpload.booleanValue());
        node.put("lastuploadbyuuid", lastUploadByUuid);
        
        // Models go out as "deviceModel" and uuids as "deviceUUID", where PictureFilter uses
        // "terminalUUID".
        if (deviceModels != null && deviceModels.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (String model : deviceModels) {
                j.add(model);
            }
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
            for (PictureModel$ModifiedtimesV2 m : modifiedTimes) {
                j.add(m.toJsonNode());
            }
            // One ModifiedtimesV2 for year Y with null months adds "modifiedtime":[{"year":Y}],
            // since a null months list omits "month".
            node.put("modifiedtime", j);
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
