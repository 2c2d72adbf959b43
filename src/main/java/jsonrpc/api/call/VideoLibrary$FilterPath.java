package jsonrpc.api.call;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The folder filter of VideoLibrary.GetVideos: {root, name}.
 */
public class VideoLibrary$FilterPath extends AbstractModel {
    public final String root;
    public final String name;

    public VideoLibrary$FilterPath(String root, String name) {
        this.root = root;
        this.name = name;
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = nodeFactory.createObjectNode();
        node.put("root", root);
        node.put("name", name);
        return node;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(root);
        parcel.writeString(name);
    }
}
