/*
 * Gathers the current audio, subtitle, quality and result of a playback query from one JSON
 * object. Each nested object is handed to CurAudio, CurSubtitle, Quality or Ret to parse.
 * toJsonNode then asks each of them for its own node, under the same key it was read from. "flag"
 * is the only key written unconditionally.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import java.util.List;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Every nested object and boxed number is null when its key is missing; toJsonNode() then leaves
 * that key out.
 */
public class SelveVelMode$AudioAndSubitlePre extends AbstractModel {
    public final SelveVelMode$CurAudio curAudio;

    public final SelveVelMode$CurSubtitle curSubtitle;

    public final boolean flag;

    public final List<SelveVelMode$QualityInfo> qualityInfoList;

    public final SelveVelMode$Quality quality;

    public final Integer errorType;

    public final SelveVelMode$Ret result;

    public final Long totalTime;

    public SelveVelMode$AudioAndSubitlePre(JsonNode node) {
        this.curAudio = node.has("curaudio") ? new SelveVelMode$CurAudio(node.get("curaudio")) : null;
        this.curSubtitle = node.has("cursubtitle") ? new SelveVelMode$CurSubtitle(node.get("cursubtitle")) : null;
        // flag is a primitive boolean, so it has no absent state and toJsonNode always writes it.
        this.flag = d(node, "flag");
        this.quality = node.has("quality") ? new SelveVelMode$Quality(node.get("quality")) : null;
        this.result = node.has("ret") ? new SelveVelMode$Ret(node.get("ret")) : null;
        // errorType and totalTime are boxed so that a missing key can be told apart from zero. For
        // example, {"totaltime":0} gives 0L, while {} gives null.
        this.errorType = node.has("errortype") ? Integer.valueOf(a(node, "errortype")) : null;

        this.totalTime = node.has("totaltime") ? Long.valueOf(b(node, "totaltime")) : null;

        // This key is spelled "QualityInfo" with capitals, unlike every other key read here.
        this.qualityInfoList = node.has("QualityInfo") ? SelveVelMode$QualityInfo.parseList(node, "QualityInfo") : null;
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        if (this.curAudio != null) {
            objectNode.put("curaudio", this.curAudio.toJsonNode());
        }
        if (this.curSubtitle != null) {
            objectNode.put("cursubtitle", this.curSubtitle.toJsonNode());
        }
        objectNode.put("flag", this.flag);
        if (this.quality != null) {
            objectNode.put("quality", this.quality.toJsonNode());
        }
        if (this.result != null) {
            objectNode.put("ret", this.result.toJsonNode());
        }
        if (this.errorType != null) {
            objectNode.put("errortype", this.errorType.intValue());
        }
        if (this.totalTime != null) {
            objectNode.put("totaltime", this.totalTime.longValue());
        }
        // qualityInfoList is left out here, so a round trip through toJsonNode() drops it.
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
