/*
 * Plain value model: toJsonNode builds a new object from the two fields each time, and
 * writeToParcel writes root and then watchOption.
 */
package jsonrpc.api.call;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The folder filter of VideoLibrary.GetVideos: {root, watchoption} ("unwatched" or null for all).
 */
public class VideoLibrary$FilterPath extends AbstractModel {
    public final String root;
    public final String watchOption;

    public VideoLibrary$FilterPath(String root, String watchOption) {
        this.root = root;
        this.watchOption = watchOption;
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = nodeFactory.createObjectNode();
        // Unlike addParameter, put writes a null field as JSON null instead of leaving it out; for
        // example, a null watchOption gives watchoption:null for all videos.
        node.put("root", root);
        node.put("watchoption", watchOption);
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(root);
        parcel.writeString(watchOption);
    }
}
