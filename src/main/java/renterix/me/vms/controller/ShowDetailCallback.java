/*
 * Starts the detail page's chain: showTvShow fills the header and then requests the seasons, so a
 * null result also means no seasons are asked for.
 */
package renterix.me.vms.controller;

import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import renterix.me.vms.lib.callback.ResultHolder;

/**
 * Shows a TV show's detail on its page; nothing changes when none came.
 */
final class ShowDetailCallback extends ResultHolder<VideoModel$TVShowDetail> {
    final TvShowDetailController page;

    ShowDetailCallback(TvShowDetailController controller) {
        this.page = controller;
    }

    @Override
    public final void run() {
        if (this.result != null) {
            this.page.showTvShow(this.result);
        }
    }
}
