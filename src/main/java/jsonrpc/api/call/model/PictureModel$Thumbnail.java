/*
 * Parses a picture's thumbnail, its file path and size, from the nested object that parseThumbnail
 * takes out of its parent by key.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$Thumbnail extends AbstractModel {

    public final String fullPath;
    public final Integer height;
    public final Integer width;

    private PictureModel$Thumbnail(JsonNode jsonNode) {
        this.fullPath = jsonNode.has("fullpath") ? parseString(jsonNode, "fullpath") : null;
        // Missing size keys give zero, and a missing "fullpath" gives null.
        this.height = jsonNode.has("height") ? parseInt(jsonNode, "height") : 0;
        this.width = jsonNode.has("with") ? parseInt(jsonNode, "with") : 0; // with - width
    }

    static PictureModel$Thumbnail parseThumbnail(JsonNode jsonNode, String name) {
        // Returns null when the parent lacks the key, which is why a picture's thumbnail field may
        // be null.
        return jsonNode.has(name) ? new PictureModel$Thumbnail(jsonNode.get(name)) : null;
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
    public void writeToParcel(Parcel parcel, int flags) {
    }

}
