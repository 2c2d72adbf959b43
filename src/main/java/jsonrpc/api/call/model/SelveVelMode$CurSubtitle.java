/*
 * Models the subtitle selection inside a playback-state object. AudioAndSubitlePre builds it from
 * its "cursubtitle" key. It reads four keys, and toJsonNode writes them back with the same
 * spellings, including the underscored "output_inside_subtitle_list".
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$CurSubtitle extends AbstractModel {
    public final Integer outputInsideSubtitleList;

    public final String outSubtitlePath;

    public final Integer subtitleIndex;

    public final Integer subtitleType;

    public SelveVelMode$CurSubtitle(JsonNode node) {
        this.outputInsideSubtitleList = a(node, "output_inside_subtitle_list");

        this.outSubtitlePath = c(node, "outsubtitlepath");
        this.subtitleIndex = a(node, "subtitleidx");

        this.subtitleType = a(node, "subtitletype");
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        // The three Integer fields are unboxed here, so each must be non-null. outSubtitlePath is
        // the only field that is not unboxed.
        objectNode.put("output_inside_subtitle_list", this.outputInsideSubtitleList.intValue());
        objectNode.put("outsubtitlepath", this.outSubtitlePath);
        objectNode.put("subtitleidx", this.subtitleIndex.intValue());
        objectNode.put("subtitletype", this.subtitleType.intValue());
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
