/*
 * Pairs a path with an md5 string, built either from two values or from a Parcel, and serialized
 * as JSON under the keys "path" and "md5".
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PathItemV2 extends AbstractModel {
    /**
     * Android looks up this static CREATOR field by name when it rebuilds the type from a Parcel.
     */
    public static final Parcelable.Creator<PictureModel$PathItemV2> CREATOR = new PathItemV2Creator();
    
    public final String path;
    public final String md5;
    
    public PictureModel$PathItemV2(final String path, final String md5) {
        super();
        this.path = path;
        this.md5 = md5;
    }
    
    @Override
    public final JsonNode toJsonNode() {
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        jsonNode.put("path", path);
        jsonNode.put("md5", md5);
        return jsonNode;
    }
    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes path and then md5; the Parcel constructor reads them back in the same order, so
        // both sides must change together.
        parcel.writeString(this.path);
        parcel.writeString(this.md5);
    }
    
    protected PictureModel$PathItemV2(Parcel in) {
        this.path = in.readString();
        this.md5 = in.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
}
