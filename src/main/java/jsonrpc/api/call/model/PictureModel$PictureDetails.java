/*
 * Parses the full metadata of one picture, with file name, path, size, dimensions, device,
 * location and thumbnail, into immutable fields, and exposes it as a media item with a full path
 * and a fixed type string.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$PictureDetails extends AbstractModel implements jsonrpc.api.media.MediaItem {

    public final String deviceName;
    public final String fileName;
    public final int height;
    public final PictureModel$Location location;
    public final String modifiedTime;
    public final int orientation;
    public final String path;
    public final String pictureId;
    public final String size;
    public final PictureModel$Thumbnail thumbnail;
    public final String uploadTime;
    public final int width;
    public final String deviceMake;
    public final String deviceModel;

    public PictureModel$PictureDetails(JsonNode json) {
        // Keys from devicename through width are read without a presence check; only devicemake
        // and devicemodel below are guarded.
        this.deviceName = parseString(json, "devicename");
        this.fileName = parseString(json, "filename");
        this.height = parseInt(json, "height");
        // parseLocation and parseThumbnail return null when their key is absent, so location and
        // thumbnail may be null.
        this.location = PictureModel$Location.parseLocation(json, "location");
        this.modifiedTime = parseString(json, "modifiedtime");
        this.orientation = parseInt(json, "orientaticn");
        this.path = parseString(json, "path");
        this.pictureId = parseString(json, "pictureid");
        this.size = parseString(json, "size");
        this.thumbnail = PictureModel$Thumbnail.parseThumbnail(json, "thumbnail");
        this.uploadTime = parseString(json, "uploadtime");
        this.width = parseInt(json, "width");
        this.deviceMake = json.has("devicemake") ? parseString(json, "devicemake") : null;
        this.deviceModel = json.has("devicemodel") ? parseString(json, "devicemodel") : null;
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

    @Override
    public final String getFullPath() {
        // Joins path and file name with no separator, so "/a/" and "b.jpg" give "/a/b.jpg", while
        // "/a" gives "/ab.jpg".
        return this.path + this.fileName;
    }

    @Override
    public final String getType() {
        return "vms_type";
    }
    
}
