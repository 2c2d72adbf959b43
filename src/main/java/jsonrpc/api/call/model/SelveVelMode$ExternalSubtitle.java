/*
 * Reads a reply that lists external subtitle files. Entries under "list" become
 * ExternalSubtitlesPath objects, while "retVal" and "retString" give a result code and a result
 * text.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * Parse-only result; toJsonNode() returns null, so this type cannot be serialized back.
 */
public class SelveVelMode$ExternalSubtitle extends AbstractModel {
    public final List<SelveVelMode$ExternalSubtitlesPath> subtitlePaths;

    public final Integer resultCode;

    public final String resultText;

    public SelveVelMode$ExternalSubtitle(JsonNode node) {
        // subtitlePaths is never null, because parseList returns an empty list when "list" is
        // missing.
        this.subtitlePaths = SelveVelMode$ExternalSubtitlesPath.parseList(node, "list");
        this.resultCode = a(node, "retVal");
        this.resultText = c(node, "retString");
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
