/*
 * Reads one group of subtitle files from a JSON node and builds a file entry for each element of
 * its "files" array.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * A group of subtitles found by a scraper: name and d its files.
 */
public class SelveVelMode$OnlineSubtitleList extends AbstractModel {
    public final String id, name;
    public final List<SelveVelMode$OnlineSubtitleListFileList> d;

    public SelveVelMode$OnlineSubtitleList(final JsonNode node) {
        id = c(node, "id");
        name = c(node, "name");
        // The list is always created, so d is never null; it stays empty when "files" is missing
        // or is not an array.
        d = new ArrayList<SelveVelMode$OnlineSubtitleListFileList>();
        final JsonNode files = node.get("files");
        if (files != null && files.isArray()) {
            // Files keep the order of the JSON array.
            for (JsonNode file : files) {
                d.add(new SelveVelMode$OnlineSubtitleListFileList(file));
            }
        }
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
