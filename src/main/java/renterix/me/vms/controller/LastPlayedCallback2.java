package renterix.me.vms.controller;

import android.text.TextUtils;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$LastPlayedFile;
import jsonrpc.api.call.model.VideoModel$PlayList;

import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * Chooses the episode to play from the last played file, or from the requested season when the
 * last played file does not match.
 */
final class LastPlayedCallback2 extends ResultHolder<LastPlayedFile> {

    final VideoPlayController controller;

    LastPlayedCallback2(VideoPlayController videoPlayController) {
        controller = videoPlayController;
    }

    @Override
    public void run() {
        String name = null;
        super.run();
        // The episode list is read from the app each time the callback runs.
        controller.episodeList = VMSApp.getInstance().episodes;
        if (result != null) {
            int lastPlayedSeason = result.season;
            int lastPlayedEapisode = result.episode;
            // The last played position is used only when no season was requested (-1) or it is in
            // the requested season.
            if (controller.requestedSeason == -1 || lastPlayedSeason == controller.requestedSeason) {
                VideoPlayController.access$2800(controller, lastPlayedSeason, lastPlayedEapisode);
                if (controller.episodeList != null) {
                    VideoPlayController.access$3100(controller, controller.showId, controller.showName);
                    String url = null;
                    List<PlayList> playList = controller.episodeList.get(controller.seasonIndex).episodes
                            .get(controller.episodeIndex).playList;
                    if (playList != null && playList.size() > 0) {
                        VideoPlayController.access$5400(controller);
                        controller.playList = playList;
                        // If playListIndex is past the end of the playlist, url stays null and the
                        // episode's file is used.
                        if (controller.playListIndex < playList.size()) {
                            url = playList.get(controller.playListIndex).url;
                            name = "" + playList.get(controller.playListIndex).id;
                        }
                    }
                    if (TextUtils.isEmpty(url)) {
                        url = controller.episodeList.get(controller.seasonIndex).episodes.get(controller.episodeIndex).file;
                    }
                    VideoPlayController.access$3500(controller, url);
                    VideoPlayController.access$2900(controller, controller.seasonIndex, controller.episodeIndex, name);
                    // The return skips the fallback below and also skips updateEpisodeViews.
                    return;
                }
            }
        }

        // no usable last played file: start from the requested season
        if ((controller.requestedSeason != -1) && (null != controller.episodeList)) {
            // If the requested season is not in the list, seasonIndex keeps its earlier value.
            for (int i = 0; i < controller.episodeList.size(); i++) {
                if (controller.episodeList.get(i).season == controller.requestedSeason) {
                    controller.seasonIndex = i;
                    break;
                }
            }
        }
        VideoPlayController.access$3100(controller, controller.showId, controller.showName);
        String url = null;
        // Unlike the branch above, this path does not check that episodeList is non-null before
        // indexing it.
        List<PlayList> playList = controller.episodeList.get(
                controller.seasonIndex).episodes.get(controller.episodeIndex).playList;
        if (playList != null && playList.size() > 0) {
            VideoPlayController.access$5400(controller);
            controller.playList = playList;
            if (controller.playListIndex < playList.size()) {
                url = playList.get(controller.playListIndex).url;
                name = "" + playList.get(controller.playListIndex).id;
            }
        }
        if (TextUtils.isEmpty(url)) {
            url = controller.episodeList.get(controller.seasonIndex).episodes
                    .get(controller.episodeIndex).file;
        }

        VideoPlayController.access$3500(controller, url);
        VideoPlayController.access$2900(controller, controller.seasonIndex, controller.episodeIndex, name);
        controller.updateEpisodeViews();
    }
}
