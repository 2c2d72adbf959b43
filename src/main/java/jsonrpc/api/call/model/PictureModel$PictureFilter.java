/*
 * Holds picture-query criteria in public fields that the caller sets before toJsonNode turns them
 * into a JSON object. List criteria appear only when non-empty, while the two upload values are
 * always written.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PictureFilter extends AbstractModel {

    public Boolean lastUpload;
    public String lastUploadByUuid;
    public List<String> locations;
    public List<PictureModel$Modifiedtimes> modifiedTimes;
    public List<String> terminalUuids;

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode node = nodeFactory.createObjectNode();
        // lastUpload is unboxed, so it must be set first or a NullPointerException is thrown.
        node.put("lastupload", lastUpload.booleanValue());
        // Written even when null, unlike the lists that follow.
        node.put("lastuploadbyuuid", lastUploadByUuid);
        if (locations != null && locations.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (String location : locations) {
                j.add(location);
            }
            node.put("location", j);
        }
        if (modifiedTimes != null && modifiedTimes.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (PictureModel$Modifiedtimes m : modifiedTimes) {
                j.add(m.toJsonNode());
            }
            node.put("modifiedtime", j);
        }
        // Terminal uuids go out under "terminalUUID", so ["t1"] adds "terminalUUID":["t1"] while
        // an empty list adds nothing.
        if (terminalUuids != null && terminalUuids.size() > 0) {
            ArrayNode j = nodeFactory.createArrayNode();
            for (String uuid : terminalUuids) {
                j.add(uuid);
            }
            node.put("terminalUUID", j);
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
