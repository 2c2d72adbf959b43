/*
 * Runs once the last played file has been fetched, and chains two steps on the detail page in a
 * fixed order.
 */
package renterix.me.vms.controller;

import jsonrpc.api.call.model.VideoModel$LastPlayedFile;

import renterix.me.vms.lib.callback.ResultHolder;

/**
 * Picks the episode to resume from the one last played (EpisodeResumeTask), then pages that
 * episode's season.
 */
final class ResumeEpisodeCallback extends ResultHolder<VideoModel$LastPlayedFile> {
    final TvShowDetailController page;

    ResumeEpisodeCallback(TvShowDetailController controller) {
        this.page = controller;
    }

    @Override
    public final void run() {
        EpisodeResumeTask task = new EpisodeResumeTask(this.page);
        task.result = this.result;
        // The task runs inline, so the page's resume fields are already set when showResumedSeason
        // reads them.
        task.run();
        this.page.showResumedSeason();
    }
}
