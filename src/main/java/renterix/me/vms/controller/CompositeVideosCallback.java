package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class CompositeVideosCallback extends ResultHolder<jsonrpc.api.a.e> {

    final HomePageController controller;

    CompositeVideosCallback(HomePageController homePageController) {
        controller = homePageController;
    }

    /**
     * Stores the details only when the list is non-empty; otherwise the previous values stay.
     * RecentMoviesCallback later reads detailCount.
     */
    @Override
    public final void run() {
        if (result != null && ((jsonrpc.api.a.e) result).e != null && ((jsonrpc.api.a.e) result).e.size() > 0) {
            controller.recentDetails = ((jsonrpc.api.a.e) result).e;
            controller.detailCount = ((jsonrpc.api.a.e) result).e.size();
        }
    }
}
