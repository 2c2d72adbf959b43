/*
 * Receives the season list of the detail page's getEpisodeList request. showSeasons then stores
 * the list and asks for the last played episode.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;

import renterix.me.vms.lib.callback.ResultHolder;

/**
 * Hands a TV show's seasons (each with its episodes) to its page.
 */
final class SeasonListCallback extends ResultHolder<List<SelveVelMode$EpisondesData>> {
    final TvShowDetailController page;

    SeasonListCallback(TvShowDetailController controller) {
        this.page = controller;
    }

    @Override
    public final void run() {
        // A null list is skipped. An empty list still reaches showSeasons, which stores it and
        // stops.
        if (this.result != null) {
            this.page.showSeasons(this.result);
        }
    }
}
