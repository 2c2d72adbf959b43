/*
 * Carries an upload result: a list of source and destination path pairs, a numeric return value
 * and a message. It is parsed from JSON, written back to JSON, and flattened into a Parcel whose
 * layout the Parcel constructor mirrors.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$PicUploadDetail extends AbstractModel {

    public static final Parcelable.Creator<PictureModel$PicUploadDetail> CREATOR = new PicUploadDetailCreator();

    public final List<PictureModel$UploadPath> list;
    public final Integer retVal;
    public final String  retString;

    public PictureModel$PicUploadDetail(JsonNode jsonNode) {
        // parseUploadPaths returns a list in every branch, empty when "list" is missing or null,
        // so list is non-null after this constructor.
        this.list = PictureModel$UploadPath.parseUploadPaths(jsonNode, "list");
        this.retVal = parseInt(jsonNode, "retVal");
        this.retString = parseString(jsonNode, "retString");
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        ArrayNode list1 = nodeFactory.createArrayNode();
        for (PictureModel$UploadPath u : this.list) {
            list1.add(u.toJsonNode());
        }
        jsonNode.put("list", list1);
        // Unboxes retVal, so it must be non-null here or a NullPointerException is thrown.
        jsonNode.put("retVal", retVal.intValue());
        jsonNode.put("retString", retString);
        return jsonNode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcel layout is the element count, each path as a Parcelable, retVal as a nullable
        // value, then retString; three paths write the int 3 followed by three entries.
        parcel.writeInt(this.list.size());
        for (PictureModel$UploadPath path : this.list) {
            parcel.writeParcelable(path, flags);
        }
        parcel.writeValue(this.retVal);
        parcel.writeString(this.retString);

    }

    protected PictureModel$PicUploadDetail(Parcel in) {

        // Reads in the same order writeToParcel wrote; the count bounds the loop, and the class
        // loader lets readParcelable resolve UploadPath.
        int listSize = in.readInt();
        this.list = new ArrayList<PictureModel$UploadPath>(listSize);
        for (int i = 0; i < listSize; i++) {
            this.list.add(in.readParcelable(PictureModel$UploadPath.class.getClassLoader()));
        }

        this.retVal = (Integer) in.readValue(Integer.class.getClassLoader());
        this.retString = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
