/*
 * Maps one external subtitle entry, with keys "path" and "title", to two fields and back, and
 * turns a JSON array of such entries into a list. ExternalSubtitle calls parseList with the key
 * "list". Unlike the other list parsers here, it starts from an empty list of default capacity and
 * fills it only when the key exists.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$ExternalSubtitlesPath extends AbstractModel {
    public final String subtitlePath;

    public final String subtitleTitle;

    public SelveVelMode$ExternalSubtitlesPath(JsonNode node) {
        this.subtitlePath = c(node, "path");
        this.subtitleTitle = c(node, "title");
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        objectNode.put("path", this.subtitlePath);
        objectNode.put("title", this.subtitleTitle);
        return objectNode;
    }

    /**
     * Returns an empty list when the field is absent; a present field must be a JSON array.
     */
    static List<SelveVelMode$ExternalSubtitlesPath> parseList(JsonNode node, String fieldName) {
        List<SelveVelMode$ExternalSubtitlesPath> items = new ArrayList<SelveVelMode$ExternalSubtitlesPath>();
        if (node.has(fieldName)) {
            ArrayNode arrayNode = (ArrayNode)node.get(fieldName);
            for (int i = 0; i < arrayNode.size(); i++) {
                // Entries keep array order. For example, an array of two objects gives a list
                // whose index 0 holds the first object.
                items.add(new SelveVelMode$ExternalSubtitlesPath(arrayNode.get(i)));
            }
        }
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
