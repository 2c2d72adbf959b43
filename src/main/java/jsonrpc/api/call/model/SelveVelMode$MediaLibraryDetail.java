/*
 * Reads a library's details and its list of folder paths. toJsonNode writes them back under the
 * same keys, adding "paths" as an array built from each MediaPath.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$MediaLibraryDetail extends AbstractModel {

    public final boolean success;

    public final int libraryId;
    public final String type;
    public final String name;

    public final List<SelveVelMode$MediaPath> paths;

    public SelveVelMode$MediaLibraryDetail(final JsonNode node) {
        // success depends on "LibraryId" being present, not on "ret" alone. For example,
        // {"ret":true} without "LibraryId" gives success false, and libraryId then falls back to
        // 1.
        success = node.has("LibraryId") ? d(node, "ret").booleanValue() : false;
        libraryId = node.has("LibraryId") ? a(node, "LibraryId") : 1;
        type = node.has("type") ? c(node, "type") : null;
        name = node.has("name") ? c(node, "name") : null;

        // This is an empty list when "paths" is absent.
        paths = SelveVelMode$MediaPath.parseList(node, "paths");
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode objectNode = a.createObjectNode();
        objectNode.put("ret", success);
        objectNode.put("LibraryId", libraryId);
        objectNode.put("type", type);
        objectNode.put("name", name);
        final ArrayNode arrayNode = a.createArrayNode();
        // paths is never null, since parseList returns an empty list, so this loop runs zero times
        // when the input had no paths.
        for (SelveVelMode$MediaPath mediaPath : paths) {
            arrayNode.add(mediaPath.toJsonNode());
        }
        objectNode.put("paths", arrayNode);
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

}
