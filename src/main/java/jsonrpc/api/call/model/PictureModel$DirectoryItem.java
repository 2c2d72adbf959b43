/*
 * Carries a single directory string that the caller sets directly and that is turned into a JSON
 * request object on demand.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$DirectoryItem extends AbstractModel {

    public String directory;
    
    @Override
    public final JsonNode toJsonNode() {
        // A fresh node is built on each call, so a later change to directory shows up in the next
        // call's output.
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        jsonNode.put("directory", directory);
        return jsonNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
    
}
