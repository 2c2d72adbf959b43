package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$LastPlayedFile;

import renterix.me.vms.lib.callback.ResultHolder;

final class EpisodeResumeTask extends ResultHolder<VideoModel$LastPlayedFile> {
    EpisodeResumeTask(TvShowDetailController tvshowDetailPresenter) {
        this.controller = tvshowDetailPresenter;
    }

    @Override
    public void run() {
        super.run();
        // Indices into the seasons list and episode list, not season or episode numbers; zero is
        // the fallback when nothing matches.
        int seasonNumber = 0;
        int episodeNumber = 0;
        org.selvevel.lib.rpc.RenterixPlayerClient mediaPlayerClient = org.selvevel.lib.rpc.RenterixPlayerClient.getInstance();
        if (this.controller.seasons != null && !this.controller.seasons.isEmpty() && result != null) {
            int seasonId = -1;
            int episodeId = -1;
            // 正在播放同一部剧时以播放器当前的季和集为准
            if (TvShowDetailController.isConnected() && mediaPlayerClient.getIdTvShow() == this.controller.tvShow.tvShowId.intValue()) {
                seasonId = mediaPlayerClient.getSeason();
                episodeId = mediaPlayerClient.getEpisode();
            } else {
                seasonId = result.season.intValue();
                episodeId = result.episodeId.intValue();
            }
            int count = this.controller.seasons.size();
            // First match wins. For example, with seasons numbered 1, 2, 3 and seasonId 2,
            // seasonNumber becomes 1. With no match, the episode search below runs in the first
            // season.
            for (int m = 0; m < count; m++) {
                if (this.controller.seasons.get(m).season == seasonId) {
                    seasonNumber = m;
                    break;
                }
            }
            List<VideoModel$EpisodeDetail> episodeDatas = this.controller.seasons.get(seasonNumber).episodes;
            for (int n = 0; n < episodeDatas.size(); n++) {
                if (episodeDatas.get(n).I == episodeId) {
                    episodeNumber = n;
                    break;
                } else {
                    continue;
                }
            }
        }

        // Runs even when result is null, picking index 0 of season 0; skipped if seasons or that
        // season's episodes are empty.
        if (this.controller.seasons != null && !this.controller.seasons.isEmpty()
                && !this.controller.seasons.get(seasonNumber).episodes.isEmpty()) {
            // As assigned here, the controller's seasonId gets the episode's n value and
            // episodeFile gets the season number.
            this.controller.seasonId = this.controller.seasons.get(seasonNumber).episodes.get(episodeNumber).n;
            this.controller.episodeFile = this.controller.seasons.get(seasonNumber).season;
            this.controller.episodeId = this.controller.seasons.get(seasonNumber).episodes.get(episodeNumber).I;
        }
    }

    final TvShowDetailController controller;
}
