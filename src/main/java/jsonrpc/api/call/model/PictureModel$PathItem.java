/*
 * Pairs a file path with a digest string so it can be sent as JSON and passed between Android
 * components as a Parcelable.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PathItem extends AbstractModel {

    public static final Parcelable.Creator<PictureModel$PathItem> CREATOR = new PathItemCreator();

    public final String path;
    public final String digest;

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        jsonNode.put("path", path);
        jsonNode.put("digest", digest);
        return jsonNode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match the Parcel constructor below, which reads path and then
        // digest; changing only one side would swap the two values.
        parcel.writeString(this.path);
        parcel.writeString(this.digest);
    }

    protected PictureModel$PathItem(Parcel in) {
        this.path = in.readString();
        this.digest = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
