/*
 * Maps a library folder entry, with keys "PathId" and "path", to two strings and back. The
 * constructor is private, so instances come only from parseList, which MediaLibraryDetail calls
 * with "paths".
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$MediaPath extends AbstractModel {
    public final String path;

    public final String pathId;

    private SelveVelMode$MediaPath(JsonNode node)
    {
        this.pathId = c(node, "PathId");
        this.path = c(node, "path");
    }

    @Override
    public final JsonNode toJsonNode()
    {
        ObjectNode objectNode = a.createObjectNode();
        // Key casing matches the constructor exactly: "PathId" is capitalized and "path" is not.
        objectNode.put("PathId", this.pathId);
        objectNode.put("path", this.path);
        return objectNode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /**
     * An absent key gives an empty list of capacity 0. A present key must be a JSON array, or the
     * cast throws. Entries keep array order, so three objects give three paths.
     */
    static List<SelveVelMode$MediaPath> parseList(JsonNode node, String fieldName)
    {
        List<SelveVelMode$MediaPath> mediaPaths;
        if (node.has(fieldName))
        {
            ArrayNode arrayNode = (ArrayNode)node.get(fieldName);
            mediaPaths = new ArrayList<SelveVelMode$MediaPath>(arrayNode.size());
            for (int i = 0; i < arrayNode.size(); i++) {
                SelveVelMode$MediaPath mediaPath = new SelveVelMode$MediaPath(arrayNode.get(i));
                mediaPaths.add(mediaPath);
            }
        }
        else
        {
            mediaPaths = new ArrayList<SelveVelMode$MediaPath>(0);
        }
        return mediaPaths;
    }
}
