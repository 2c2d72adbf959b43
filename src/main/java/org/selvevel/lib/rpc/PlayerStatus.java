/*
 * Carries a player status report in both directions. toJson writes the status strings and an
 * optional nested PlaybackInfo into the result object of a VideoPlayer.PlayerStatus envelope.
 * parseResult reads the same keys back from a node. createResult stamps a fresh random id on each
 * toJson call, so two calls on one object give different ids. Status strings missing from a parsed
 * node read as null, while a missing playInfo leaves the previous PlaybackInfo in place.
 */
package org.selvevel.lib.rpc;

import android.text.TextUtils;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class PlayerStatus extends RpcMessage {

    public String playDeviceName;
    public String playState;
    public String requestMode;
    public String quality;
    public String bitrate;

    public PlaybackInfo playInfo;

    @Override
    protected String getMethodName() {
        return "VideoPlayer.PlayerStatus";
    }

    public String toJson() {
        // The result object survives between calls, so each put overwrites its key rather than
        // adding a second entry.
        ObjectNode result = createResult();
        result.put("playDeviceName", playDeviceName);
        result.put("playState", playState);
        result.put("requestMode", requestMode);
        result.put("quality", quality);
        result.put("bitrate", bitrate);

        if (playInfo != null) {
            PlaybackInfo info = playInfo;
            // A new node is built on each call and put under playInfo, replacing any node from an
            // earlier call.
            ObjectNode infoNode = info.mapper.createObjectNode();
            infoNode.put("position", info.position);
            infoNode.put("duration", info.duration);
            infoNode.put("chapter", info.chapter);
            infoNode.put("chapterTotal", info.chapterTotal);
            infoNode.put("playMode", info.playMode);
            infoNode.put("displayMode", info.displayMode);
            infoNode.put("3D", info.is3D);
            if (!TextUtils.isEmpty("host")) {
                infoNode.put("host", info.host);
            }
            infoNode.put("port", info.port);
            // Null or empty file, thumbnail and title strings are left out of the node rather than
            // written as empty values.
            if (!TextUtils.isEmpty(info.file)) {
                infoNode.put("file", info.file);
            }
            if (!TextUtils.isEmpty(info.thumbnail)) {
                infoNode.put("thumbnail", info.thumbnail);
            }
            if (!TextUtils.isEmpty("ff")) {
                infoNode.put("ff", info.ff);
            }
            if (!TextUtils.isEmpty(info.title)) {
                infoNode.put("title", info.title);
            }
            if (!TextUtils.isEmpty("rew")) {
                infoNode.put("rew", info.rew);
            }
            infoNode.put("deviceName", info.deviceName);
            infoNode.put("serverName", info.serverName);
            infoNode.put("idTVshow", info.idTvShow);
            infoNode.put("season", info.season);
            infoNode.put("episode", info.episode);
            infoNode.put("backdrop", info.backdrop);
            result.put("playInfo", infoNode);
        }
        // Returns the whole root text, envelope fields included, not only the result object.
        return root.toString();
    }

    @Override
    public void parseResult(JsonNode result) {
        playDeviceName = result.has("playDeviceName") ? result.get("playDeviceName")
                .getTextValue() : null;
        playState = result.has("playState") ? result.get("playState")
                .getTextValue() : null;
        requestMode = result.has("requestMode") ? result.get("requestMode")
                .getTextValue() : null;
        quality = result.has("quality") ? result.get("quality").getTextValue()
                : null;
        bitrate = result.has("bitrate") ? result.get("bitrate").getTextValue()
                : null;
        JsonNode playInfoTree = result.get("playInfo");
        if (playInfoTree != null) {
            PlaybackInfo info = new PlaybackInfo();
            info.parseResult(playInfoTree);
            playInfo = info;
        }
    }

}
