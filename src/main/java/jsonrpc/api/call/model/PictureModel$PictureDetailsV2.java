/*
 * Parses one picture's full metadata, adding a comment and device uuid and storing modification
 * and upload times as ints, and exposes it as a detailed media item with device name, city and
 * modification time accessors.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$PictureDetailsV2 extends AbstractModel implements jsonrpc.api.media.DetailedMediaItem {
    
    public final String comment;
    public final String deviceName;
    public final String deviceUuid;
    public final String fileName;
    public final int height;
    public final PictureModel$Location location;
    public final int modifiedTime;
    public final int orientation;
    public final String path;
    public final String pictureId;
    public final String size;
    public final PictureModel$Thumbnail thumbnail;
    public final int uploadTime;
    public final int width;
    public final String deviceMake;
    public final String deviceModel;
    
    public PictureModel$PictureDetailsV2(JsonNode json) {
        // Keys from comment through width are read without presence checks; only devicemake and
        // devicemodel fall back to null when absent.
        this.comment = parseString(json, "comment");
        this.deviceName = parseString(json, "devicename");
        this.deviceUuid = parseString(json, "deviceuuid");
        this.fileName = parseString(json, "filename");
        this.height = parseInt(json, "height");
        // Null when the JSON has no "location" key, a case getCity below handles.
        this.location = PictureModel$Location.parseLocation(json, "location");
        this.modifiedTime = parseInt(json, "modifiedtime");
        this.orientation = parseInt(json, "orientaticn");
        this.path = parseString(json, "path");
        this.pictureId = parseString(json, "pictureid");
        this.size = parseString(json, "size");
        this.thumbnail = PictureModel$Thumbnail.parseThumbnail(json, "thumbnail");
        // The times are ints here, whereas PictureDetails keeps them as strings.
        this.uploadTime = parseInt(json, "uploadtime");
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
        // Concatenates with no separator, so "/a/" plus "b.jpg" gives "/a/b.jpg" while "/a" would
        // give "/ab.jpg".
        return this.path + this.fileName;
    }
    
    @Override
    public final String getType() {
        return "vms_type";
    }

    @Override
    public final String getDeviceName() {
        return deviceName;
    }

    @Override
    public final String getCity() {
        // Returns null both when there is no location and when the location has no city.
        return location == null ? null : location.city;
    }

    @Override
    public final int getModifiedTime() {
        // Returns the int parsed from "modifiedtime".
        return modifiedTime;
    }
}
