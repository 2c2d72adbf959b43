/*
 * Saves a non-empty movie list into the controller's recentDetails and detailCount without drawing
 * anything; a null or empty result keeps the old values.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class CompositeVideosCallback extends ResultHolder<jsonrpc.api.result.MovieListResult> {

    final HomePageController controller;

    CompositeVideosCallback(HomePageController homePageController) {
        controller = homePageController;
    }

    @Override
    public final void run() {
        if (result != null && ((jsonrpc.api.result.MovieListResult) result).items != null && ((jsonrpc.api.result.MovieListResult) result).items.size() > 0) {
            // RecentMoviesCallback reads detailCount to choose between the empty state and drawing
            // this list as the banner.
            controller.recentDetails = ((jsonrpc.api.result.MovieListResult) result).items;
            controller.detailCount = ((jsonrpc.api.result.MovieListResult) result).items.size();
        }
    }
}
