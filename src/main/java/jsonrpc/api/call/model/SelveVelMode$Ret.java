package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.BooleanNode;

/**
 * The "ret" flag of a media preview answer: whether the server could prepare the media.
 */
public class SelveVelMode$Ret extends AbstractModel {
    public final boolean ret;

    public SelveVelMode$Ret(JsonNode node) {
        this.ret = node.asBoolean();
    }

    @Override
    public final JsonNode toJsonNode() {
        return BooleanNode.valueOf(this.ret);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
