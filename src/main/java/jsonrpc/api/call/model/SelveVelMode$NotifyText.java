/*
 * Reads a notice's text and its "times" count. Each field is null when its key is missing; for
 * example, {"text":"hi"} gives times null. The model is read-only: toJsonNode returns null.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class SelveVelMode$NotifyText extends AbstractModel {
    public final String text;

    public final Integer times;

    public SelveVelMode$NotifyText(JsonNode node) {
        this.text = node.has("text") ? c(node, "text") : null;
        this.times = node.has("times") ? Integer.valueOf(a(node, "times")) : null;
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
    public void writeToParcel(Parcel parcel, int flags) {}
}
