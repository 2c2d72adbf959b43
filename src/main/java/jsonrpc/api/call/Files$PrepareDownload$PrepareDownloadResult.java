/*
 * Holds the three string fields of a download-preparation result: "details", "mode" and
 * "protocol". It is built from a JSON node or from a Parcel, and turned back into JSON or a Parcel
 * in that same field order.
 */
package jsonrpc.api.call;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class Files$PrepareDownload$PrepareDownloadResult extends AbstractModel {

    public static final Creator<Files$PrepareDownload$PrepareDownloadResult> CREATOR = new PrepareDownloadResultCreator();

    public final String details;

    public final String mode;

    public final String protocol;

    public Files$PrepareDownload$PrepareDownloadResult(final JsonNode node) {
        // Unlike mode and protocol, details is read directly, so the node must contain a "details"
        // field. get returns null for a missing field, and the getTextValue call then throws
        // NullPointerException.
        details = node.get("details").getTextValue();
        mode = parseString(node, "mode");
        protocol = parseString(node, "protocol");
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = objectMapper.createObjectNode();
        node.put("details", details);
        node.put("mode", mode);
        node.put("protocol", protocol);
        return node;
    }

    /*
     * Parcel methods.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(details);
        out.writeString(mode);
        out.writeString(protocol);
    }

    protected Files$PrepareDownload$PrepareDownloadResult(Parcel in) {
        details = in.readString();
        mode = in.readString();
        protocol = in.readString();
    }
}
