/*
 * Reads the answer of a server log package request: two flags, a message, a temp directory, a
 * title and the packaged files.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The server log package: status and msg (the path to fetch under /download/), its temp dir and files.
 */
public class SelveVelMode$PackageLogModel extends AbstractModel {
    public final boolean status, complete;
    public final String msg, tempDir, title;
    public final List<SourceModel$FileItem> files;

    public SelveVelMode$PackageLogModel(final JsonNode node) {
        // status and complete are primitive booleans, so they always hold true or false.
        status = d(node, "status");
        msg = c(node, "msg");
        tempDir = c(node, "tempDir");
        title = c(node, "title");
        complete = d(node, "complete");
        // The file list is built by SourceModel$FileItem.parseList from the "files" key.
        files = SourceModel$FileItem.parseList(node, "files");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
