/*
 * Parses one raw JSON message from the native player connection and routes it by its method field;
 * it runs as a Runnable posted through EventManager. Status messages update the owning client's
 * state code and its cached playback fields, may trigger disconnect, and are then forwarded to
 * statusListener. Other known methods are parsed into the matching message type and handed to the
 * filter or listener on the owner, when one is set. Unknown methods are ignored, and a JSON parse
 * failure is logged and dropped.
 */
package org.selvevel.lib.rpc;

import org.json.JSONException;
import org.json.JSONObject;

import renterix.me.vms.lib.util.Logger;

/**
 * Reads and writes the owner's package-private fields directly. The state code set here is what
 * the owner's getState later returns.
 */
final class PlayerMessageTask implements Runnable {

    final RenterixPlayerClient owner;
    final String json;

    PlayerMessageTask(RenterixPlayerClient owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // A null payload does nothing, since OnMessage posts whatever string the native side
            // hands over.
            if (null != json) {
                JSONObject rootNode = new JSONObject(json);
                // getString throws JSONException when the method key is absent, so such a message
                // ends up in the catch below and is only logged.
                final String method = rootNode.getString("method");
                // Both status methods share one path. The info variant first unwraps flag and ret,
                // then parses the way the plain PlayerStatus does.
                if ("VideoPlayer.PlayerStatus".equals(method) || "player.GetPlayerStatusInfo".equals(method)) {
                    PlayerStatus playerStatus = null;
                    if ("player.GetPlayerStatusInfo".equals(method)) {
                        playerStatus = new PlayerStatusInfoRequest();
                        playerStatus.handleResponse(json, "result");
                    } else {
                        playerStatus = new PlayerStatus();
                        playerStatus.handleResponse(json, "result");
                    }

                    String playerStatusStr = playerStatus.playState;

                    // The owner's cached fields are overwritten only when the status carried play
                    // info; otherwise the previous values stay.
                    if (playerStatus.playInfo != null) {
                        owner.serverName = playerStatus.playInfo.file;
                        owner.season = playerStatus.playInfo.idTvShow;
                        owner.episode = playerStatus.playInfo.season;
                        owner.idTvShow = playerStatus.playInfo.episode;
                        owner.deviceName = playerStatus.playInfo.thumbnail;
                        owner.backdrop = playerStatus.playInfo.backdrop;
                        owner.filePath = playerStatus.playInfo.deviceName;
                        owner.serverType = playerStatus.playInfo.title;
                        owner.ip = playerStatus.playInfo.host;
                        owner.port = playerStatus.playInfo.port;
                    }

                    // map the remote play state to the client's state code
                    if ("prepare".equals(playerStatusStr)) {
                        // These codes are the same ones RenterixPlayerClient.connect tests: -1, 3,
                        // 4 and 5 let it open a fresh native link.
                        owner.state = 7;
                    } else if ("loading".equals(playerStatusStr)) {
                        owner.state = 2;
                    } else if ("playing".equals(playerStatusStr)) {
                        owner.state = 0;
                    } else if ("pause".equals(playerStatusStr)) {
                        owner.state = 1;
                    } else if ("error".equals(playerStatusStr)) {
                        // Error first sets 4, but disconnect then resets state to -1 and zeroes
                        // connectionId. After this, every send method on the owner is a no-op
                        // until OnConnect supplies a new id.
                        owner.state = 4;
                        owner.disconnect();
                    } else if ("stop".equals(playerStatusStr)) {
                        // A stop keeps an existing error code 4 and otherwise records 3. In both
                        // cases disconnect then resets state to -1.
                        if (owner.state != 4) {
                            owner.state = 3;
                        }
                        owner.disconnect();
                    }

                    // This runs after any disconnect above, so the listener sees an owner that is
                    // already cleared, but it still receives the parsed status object.
                    if (null != owner.statusListener) {
                        owner.statusListener.onStatus(playerStatus);
                    }
                }
                // This is a separate if chain from the status check. No status method name matches
                // any of these names, so each message takes at most one branch.
                if ("VideoPlayer.StartPlay".equals(method)) {

                    if (null != owner.playCallback) {
                        // StartPlay replies are not parsed; only the ready signal is passed on.
                        owner.playCallback.onReady();
                    }
                } else if ("VideoPlayer.SeekStatus".equals(method)) {

                    // A fresh request object parses position and duration from this reply and is
                    // handed to stateListener.
                    SeekStatusRequest seekStatusRequest = new SeekStatusRequest();
                    seekStatusRequest.handleResponse(json, "result");
                    if (null != owner.stateListener) {
                        owner.stateListener.filter(seekStatusRequest);
                    }
                } else if ("VideoPlayer.GetAudioChannels".equals(method)) {

                    GetAudioChannels getAudioChannels = new GetAudioChannels();
                    getAudioChannels.handleResponse(json, "result");
                    if (null != owner.audioChannelsFilter) {
                        owner.audioChannelsFilter.filter(getAudioChannels);
                    }
                } else if ("VideoPlayer.SetAudioChannel".equals(method)) {

                    // SetAudioChannel, SetSubTitle and GetQuality replies are parsed into fresh
                    // objects, but none of them is passed to a listener.
                    SetAudioChannelRequest setAudioChannelRequest = new SetAudioChannelRequest();
                    setAudioChannelRequest.handleResponse(json, "result");
                } else if ("VideoPlayer.GetSubtitles".equals(method)) {

                    SubtitlesRequest subtitlesRequest = new SubtitlesRequest();
                    subtitlesRequest.handleResponse(json, "result");

                    if (null != owner.trackFilter) {
                        owner.trackFilter.filter(subtitlesRequest);
                    }
                } else if ("VideoPlayer.SetSubTitle".equals(method)) {

                    SetSubtitleRequest setSubtitleRequest = new SetSubtitleRequest();
                    setSubtitleRequest.handleResponse(json, "result");
                } else if ("VideoPlayer.GetChapter".equals(method)) {
                    GetChapter getChapter = new GetChapter();
                    getChapter.handleResponse(json, "result");
                    if (null != owner.chapterFilter) {
                        owner.chapterFilter.filter(getChapter);
                    }
                } else if ("VideoPlayer.GetQuality".equals(method)) {
                    QualityRequest qualityRequest = new QualityRequest();
                    qualityRequest.handleResponse(json, "result");
                } else if ("VideoPlayer.GetCurrentSubSetting".equals(method)) {
                    CurrentSubSettingRequest subSettingRequest = new CurrentSubSettingRequest();
                    subSettingRequest.handleResponse(json, "result");
                    if (null != owner.resultFilter) {
                        owner.resultFilter.filter(subSettingRequest);
                    }
                } else if ("VideoPlayer.Subtitels".equals(method)) {
                    // This branch and the two below deliver to the owner's listener callbacks
                    // rather than to its filters.
                    Subtitles subtitles = new Subtitles();
                    subtitles.handleResponse(json, "result");
                    if (null != owner.subtitlesListener) {
                        owner.subtitlesListener.onSubtitles(subtitles);
                    }
                } else if ("VideoPlayer.AudioChannels".equals(method)) {
                    AudioChannels audioChannels = new AudioChannels();
                    audioChannels.handleResponse(json, "result");
                    if (null != owner.audioChannelsListener) {
                        owner.audioChannelsListener.onAudioChannels(audioChannels);
                    }
                } else if ("VideoPlayer.SubSetting".equals(method)) {
                    SubSetting subSetting = new SubSetting();
                    subSetting.handleResponse(json, "result");
                    if (null != owner.subSettingListener) {
                        owner.subSettingListener.onSubSetting(subSetting);
                    }
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here; anything else thrown by a handleResponse call or
            // a listener leaves run uncaught.
            e.printStackTrace();
            Logger.error("msg error json");
        }
    }
}
