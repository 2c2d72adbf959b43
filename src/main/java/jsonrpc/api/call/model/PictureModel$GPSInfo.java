/*
 * Reads a latitude and longitude pair, both kept as text, from a JSON object.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class PictureModel$GPSInfo extends AbstractModel {

    public final String latitude;
    public final String longitude;

    public PictureModel$GPSInfo(JsonNode node) {
        // A JSON null node or a missing key leaves the field null, and getTextValue also yields
        // null when the value is a number rather than a string.
        this.latitude = !node.isNull() && node.has("latitude") ? node.get("latitude").getTextValue() : null;
        
        this.longitude = !node.isNull() && node.has("longitude") ? parseString(node, "longitude") : null;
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
