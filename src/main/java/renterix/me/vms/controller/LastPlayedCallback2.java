/*
 * Starts series playback from the last-played-file result. It picks the season, episode and
 * playlist entry, loads the backdrop, plays the chosen file and updates the title. If the
 * last-played entry is in the requested season, or no season was requested (-1), playback resumes
 * there. Otherwise it starts in the requested season at the current episode index. Before either
 * path, the episode list from the application instance is stored on the controller.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$LastPlayedFile;
import jsonrpc.api.call.model.VideoModel$PlayList;

import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.callback.ResultHolder;

final class LastPlayedCallback2 extends ResultHolder<VideoModel$LastPlayedFile> {

    final VideoPlayController controller;

    LastPlayedCallback2(VideoPlayController videoPlayController) {
        controller = videoPlayController;
    }

    @Override
    public void run() {
        String name = null;
        super.run();
        controller.seasons = VMSApp.getInstance().episodes;
        if (result != null) {
            int lastPlayedSeason = result.season;
            int lastPlayedEapisode = result.episode;
            // A season of -1 means none was requested, so any last-played season is accepted.
            if (controller.season == -1 || lastPlayedSeason == controller.season) {
                controller.locateEpisode(lastPlayedSeason, lastPlayedEapisode, result.disc);
                if (controller.seasons != null) {
                    controller.loadBackdrop(controller.backdropUrl, controller.backdropView);
                    String url = null;
                    // Indexing relies on the seasonIndex and episodeIndex that locateEpisode left,
                    // and both must be in range.
                    List<VideoModel$PlayList> playList = controller.seasons.get(controller.seasonIndex).episodes
                            .get(controller.episodeIndex).w;
                    if (playList != null && playList.size() > 0) {
                        controller.playlist = playList;
                        // An out-of-range playlistIndex leaves url null, so the episode's own F
                        // value is used below.
                        if (controller.playlistIndex < playList.size()) {
                            url = playList.get(controller.playlistIndex).file;
                            name = "" + playList.get(controller.playlistIndex).number;
                        }
                    }
                    // Falls back to the episode's F field when the playlist is missing or empty,
                    // or its entry has a null or empty file.
                    if (TextUtils.isEmpty(url)) {
                        url = controller.seasons.get(controller.seasonIndex).episodes.get(controller.episodeIndex).F;
                    }
                    controller.playFile(url);
                    controller.updateTitle(controller.seasonIndex, controller.episodeIndex, name);
                    return;
                }
            }
        }

        // no usable last played file: start from the requested season
        if ((controller.season != -1) && (null != controller.seasons)) {
            // Linear search for the requested season number; for example, with seasons numbered 1,
            // 2, 3 and a request for 2, seasonIndex becomes 1. With no match, seasonIndex keeps
            // its previous value.
            for (int i = 0; i < controller.seasons.size(); i++) {
                if (controller.seasons.get(i).season == controller.season) {
                    controller.seasonIndex = i;
                    break;
                }
            }
        }
        controller.loadBackdrop(controller.backdropUrl, controller.backdropView);
        String url = null;
        // Like the branch above, this path checks that the episode list is non-null before
        // indexing it.
        if (controller.seasons == null) {
            return;
        }
        List<VideoModel$PlayList> playList = controller.seasons.get(
                controller.seasonIndex).episodes.get(controller.episodeIndex).w;
        if (playList != null && playList.size() > 0) {
            controller.playlist = playList;
            if (controller.playlistIndex < playList.size()) {
                url = playList.get(controller.playlistIndex).file;
                name = "" + playList.get(controller.playlistIndex).number;
            }
        }
        if (TextUtils.isEmpty(url)) {
            url = controller.seasons.get(controller.seasonIndex).episodes
                    .get(controller.episodeIndex).F;
        }

        controller.playFile(url);
        controller.updateTitle(controller.seasonIndex, controller.episodeIndex, name);
        // Only this path calls notifyEpisodeChanged; the resume path returns before reaching it.
        controller.notifyEpisodeChanged();
    }
}
