/*
 * Reads one folder listing from a JSON node, handing the "filelist" array to
 * SourceModel$FileItem.parseList and reading the title and completeness flag directly.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * One server folder: its files (from "filelist"), title and whether the listing is complete.
 */
public class SourceModel$SourceDirectoryResult extends AbstractModel {
    public final List<SourceModel$FileItem> files;
    public final String title;
    public final boolean complete;

    public SourceModel$SourceDirectoryResult(final JsonNode node) {
        // files is never null: a missing or non-array "filelist" gives an empty list through
        // parseList.
        files = SourceModel$FileItem.parseList(node, "filelist");
        title = c(node, "title");
        complete = d(node, "complete");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
