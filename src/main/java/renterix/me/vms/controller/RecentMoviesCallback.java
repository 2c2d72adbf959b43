/*
 * Finishes the home-page load in movie-bar mode, mirroring MovieDetailsCallback. It stops the
 * loading and refresh indicators, puts the history records into the recent grid, and draws the
 * banner from the details CompositeVideosCallback stored. Both branches reveal the scroll view and
 * clear loadingEnabled.
 */
package renterix.me.vms.controller;

import android.view.View;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.ui.adapter.HistoryAdapter;

final class RecentMoviesCallback extends ResultHolder<jsonrpc.api.result.HistoryRecordsResult> {

    final HomePageController controller;

    RecentMoviesCallback(HomePageController homePageController) {
        controller = homePageController;
    }

    @Override
    public final void run() {
        controller.showList();
        if (controller.refreshLayout2 != null) {
            controller.refreshLayout2.onRefreshComplete();
        }
        // For null, missing or empty records it hides the banner, title and icon and empties the
        // adapter; the empty state appears only if no details were stored either.
        if (result == null || ((jsonrpc.api.result.HistoryRecordsResult) result).records == null || ((jsonrpc.api.result.HistoryRecordsResult) result).records.size() <= 0) {
            controller.refreshLayout2.setVisibility(View.VISIBLE);
            controller.refreshLayout2.setFocusable(true);
            controller.refreshLayout2.setFocusableInTouchMode(true);
            controller.loadingEnabled = false;
            controller.banner.setVisibility(View.GONE);
            controller.titleText2.setVisibility(View.GONE);
            controller.titleIcon.setVisibility(View.GONE);
            if (controller.historyAdapter != null) {
                controller.historyAdapter.clearItems();
            }
            if (controller.detailCount == 0) {
                controller.showStateWithError(2, 9);
            } else {
                // refreshRecentBanner shows the banner again when recentDetails is set, undoing
                // the hide above.
                controller.refreshRecentBanner();
                controller.refreshMediaLibraries();
            }
        } else {
            controller.refreshRecentBanner();
            controller.refreshMediaLibraries();
            controller.titleText2.setVisibility(View.VISIBLE);
            controller.titleIcon.setVisibility(View.VISIBLE);
            // A null grid adapter, as reset leaves it, means a new HistoryAdapter is created;
            // otherwise the existing one receives the new records.
            if (controller.recentGrid.getAdapter() == null) {
                controller.historyAdapter = new HistoryAdapter(controller.activity);
                controller.historyAdapter.setItems(((jsonrpc.api.result.HistoryRecordsResult) result).records, false);
                controller.recentGrid.setAdapter(controller.historyAdapter);
            } else {
                controller.historyAdapter.setItems(((jsonrpc.api.result.HistoryRecordsResult) result).records, true);
            }
            controller.refreshLayout2.setVisibility(View.VISIBLE);
            controller.refreshLayout2.setFocusable(true);
            controller.refreshLayout2.setFocusableInTouchMode(true);
            controller.loadingEnabled = false;
        }
    }
}
