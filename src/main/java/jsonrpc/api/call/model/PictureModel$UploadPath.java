/*
 * Pairs a source path with a destination path. Instances come from a source path alone, from one
 * JSON array element via parseUploadPaths, or from a Parcel, and go back out as JSON or into a
 * Parcel.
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

public class PictureModel$UploadPath extends AbstractModel {

    public static final Parcelable.Creator<PictureModel$UploadPath> CREATOR = new UploadPathCreator();

    public final String srcPath;
    public final String destPath;

    /**
     * Only the source path is supplied; destPath stays null.
     */
    public PictureModel$UploadPath(String srcPath) {
        this.srcPath = srcPath;
        this.destPath = null;
    }

    private PictureModel$UploadPath(JsonNode jsonNode) {
        // A JSON null element yields null for both paths, and getTextValue returns null for
        // non-text values such as numbers.
        this.srcPath = !jsonNode.isNull() && jsonNode.has("srcPath") ? jsonNode.get("srcPath").getTextValue() : null;
        this.destPath = !jsonNode.isNull() && jsonNode.has("destPath") ? jsonNode.get("destPath").getTextValue() : null;
    }


    @Override
    public final JsonNode toJsonNode() {
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        jsonNode.put("srcPath", srcPath);
        jsonNode.put("destPath", destPath);
        return jsonNode;
    }

    static List<PictureModel$UploadPath> parseUploadPaths(JsonNode jsonNode, String name) {
        List<PictureModel$UploadPath> result;
        // The null check comes first so the later calls never run on a null node; any of the four
        // cases gives an empty list.
        if (jsonNode == null
            || !jsonNode.has(name)
            || jsonNode.isNull()
            || jsonNode.get(name).isNull()) {
            result = new ArrayList<PictureModel$UploadPath>(0);
        } else {
            // Any other value must be an array or the cast fails; [{"srcPath":"a"}] gives one item
            // with srcPath "a" and destPath null.
            ArrayNode tmpList = (ArrayNode)jsonNode.get(name);
            result = new ArrayList<PictureModel$UploadPath>(tmpList.size());
            for (int i = 0; i < tmpList.size(); ++i) {
                result.add(new PictureModel$UploadPath(tmpList.get(i)));
            }
        }
        return result;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The source is written first, and the Parcel constructor reads in that same order.
        parcel.writeString(this.srcPath);
        parcel.writeString(this.destPath);
    }

    protected PictureModel$UploadPath(Parcel in) {
        this.srcPath = in.readString();
        this.destPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
