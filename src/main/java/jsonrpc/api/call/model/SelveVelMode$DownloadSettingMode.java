/*
 * Reads a download-settings reply: "ret" gives success, and the optional "settings" object is
 * parsed into TDDownloadModel$Speed. toJsonNode writes both back under the same keys.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$DownloadSettingMode extends AbstractModel {
    public final boolean success;
    public final TDDownloadModel$Speed settings;

    public SelveVelMode$DownloadSettingMode(JsonNode node) {
        // "ret" is required. node.get returns null for a missing key, so getBooleanValue would
        // then throw.
        this.success = node.get("ret").getBooleanValue();
        this.settings = node.has("settings") ? new TDDownloadModel$Speed(node.get("settings")) : null;
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        objectNode.put("ret", this.success);
        // "settings" is written only if it was present when parsing.
        if (this.settings != null) {
            objectNode.put("settings", this.settings.toJsonNode());
        }
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
