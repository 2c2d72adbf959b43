/*
 * Reads one media library entry: its id, type, name, two flags, its thumbnails and a file count.
 * Thumbnails come from LibraryThumbnail.parseList, so the list is empty rather than null when
 * absent. The model is read-only: toJsonNode returns null.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

public class SelveVelMode$MediaLibrary extends AbstractModel {

    public final int fileCount;
    public final boolean isCustomLib, isSmartClassify;
    public final int libraryId;
    public final String name;
    public final String type;

    public final List<SelveVelMode$LibraryThumbnail> thumbnails;

    public SelveVelMode$MediaLibrary(final JsonNode node) {
        libraryId = a(node, "LibraryId");
        type = c(node, "type");
        name = c(node, "name");

        isCustomLib = d(node, "IsCustomLib");
        isSmartClassify = d(node, "IsSmartClassify");

        thumbnails = SelveVelMode$LibraryThumbnail.parseList(node, "thumbnails");

        if (node.has("filecount")) {
            fileCount = a(node, "filecount");
        } else {
            // -1 marks a missing "filecount", so a library with zero files (0) can be told apart
            // from one whose count was not sent.
            fileCount = -1;
        }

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
    public void writeToParcel(Parcel parcel, int flags) {}

}
