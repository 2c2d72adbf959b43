/*
 * Parses a location object into a city name plus GPS coordinates read from that same object rather
 * than a nested one, so {"city":"A","latitude":"1","longitude":"2"} fills both. Only the city is
 * written back as JSON or into a Parcel.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$Location extends AbstractModel {

    public final String city;
    public final PictureModel$GPSInfo gpsInfo;

    private PictureModel$Location(JsonNode node) {
        this.city = !node.isNull() && node.has("city") ? node.get("city").getTextValue() : null;
        this.gpsInfo = new PictureModel$GPSInfo(node);
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode jsonNode = nodeFactory.createObjectNode();
        jsonNode.put("city", city);
        return jsonNode;
    }

    /**
     * Returns null when root lacks the key; otherwise it wraps the value, and a JSON null value
     * gives null city and coordinates.
     */
    static PictureModel$Location parseLocation(JsonNode root, String key) {
        return root.has(key) ? new PictureModel$Location(root.get(key)) : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(this.city);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
