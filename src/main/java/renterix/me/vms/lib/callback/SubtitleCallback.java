/*
 * Subtitle requests: online subtitles for a path and id, subtitle lists by imdb, season, episode
 * and language, and a NameInfo result that takes those same four plus a path and extra header.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitle;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;
import renterix.me.vms.lib.model.NameInfo;

public interface SubtitleCallback extends BaseCallback {

    void getOnlineSubtitles(ResultHolder<List<SelveVelMode$OnlineSubtitle>> resultHolder, String path, int id);
    void getOnlineSubtitleLists(ResultHolder<List<SelveVelMode$OnlineSubtitleList>> resultHolder, String imdb, int season, int episode, String language);
    void getSubtitleInfo(ResultHolder<NameInfo> resultHolder, String imdb, int season, int episode, String language, String path, String extraHeader);
}
