/*
 * Turns a search hit, or a JSON array of hits, into objects whose fields the constructor reads by
 * key; parseList builds the list that SearchResult pages. Ids are boxed Integers and text members
 * are Strings.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A search hit: id, libraryId, sectionId (the show for an episode, else the item), type, title,
 * file, url, thumbnail.
 */
public class VideoModel$SearchModle extends AbstractModel {
    public final Integer id, libraryId, sectionId;
    public final String type, title, file, url, thumbnail;

    public VideoModel$SearchModle(final JsonNode node) {
        id = a(node, "id");
        libraryId = a(node, "libraryId");
        sectionId = a(node, "sectionId");
        type = c(node, "type");
        title = c(node, "title");
        file = c(node, "file");
        url = c(node, "url");
        thumbnail = c(node, "thumbnail");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    /** The items of the array under key; none when it is missing. */
    public static List<VideoModel$SearchModle> parseList(JsonNode node, String key) {
        final List<VideoModel$SearchModle> list = new ArrayList<VideoModel$SearchModle>();
        // A null node, a missing key and a non-array value all give an empty, mutable ArrayList
        // rather than null, so SearchResult always gets a list it can size.
        final JsonNode array = node == null ? null : node.get(key);
        if (array != null && array.isArray()) {
            // Order follows the array, and each element is built on its own.
            for (JsonNode item : array) {
                list.add(new VideoModel$SearchModle(item));
            }
        }
        return list;
    }
}
