/*
 * Forwards the result field to the page and does nothing else.
 */
package renterix.me.vms.controller;

import jsonrpc.api.call.model.VideoModel$SeasonDetail;

import renterix.me.vms.lib.callback.ResultHolder;

/**
 * Pages the episodes of a season as the server sent them; the page keeps what it shows when none
 * came.
 */
final class SeasonEpisodesCallback extends ResultHolder<VideoModel$SeasonDetail> {
    final SeasonEpisodeController page;

    SeasonEpisodesCallback(SeasonEpisodeController controller) {
        this.page = controller;
    }

    @Override
    public final void run() {
        // A null detail or a null episode list skips paging. An empty list still replaces what is
        // shown.
        if (this.result != null && this.result.episodes != null) {
            this.page.showEpisodes(this.result.episodes);
        }
    }
}
