/*
 * Finishes the home-page load in the non-movie-bar mode. It ends the loading and refresh
 * indicators and fills the recent grid with the movie details. It also draws the banner from the
 * history HistoryRecordsCallback stored and the libraries MediaLibrariesCallback stored. Both
 * branches reveal the scroll view and clear loadingEnabled.
 */
package renterix.me.vms.controller;

import android.view.View;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.adapter.CompositeVideoAdapter;

final class MovieDetailsCallback extends ResultHolder<jsonrpc.api.result.MovieDetailsResult> {

    final HomePageController controller;

    MovieDetailsCallback(HomePageController homePageController) {
        controller = homePageController;
    }

    @Override
    public final void run() {
        controller.showList();
        if (controller.refreshLayout2 != null) {
            controller.refreshLayout2.onRefreshComplete();
        }
        if (result != null && ((jsonrpc.api.result.MovieDetailsResult) result).items != null && ((jsonrpc.api.result.MovieDetailsResult) result).items.size() > 0) {
            controller.refreshHistoryBanner();
            controller.refreshMediaLibraries();
            controller.titleText2.setVisibility(View.VISIBLE);
            controller.titleIcon.setVisibility(View.VISIBLE);
            Logger.debug((new StringBuilder()).append("HomePageController: value.details.size()=").append(((jsonrpc.api.result.MovieDetailsResult) result).items.size()).toString());
            // The first reply attaches a new adapter and later replies reuse it, which is why
            // reset nulls the grid's adapter when it drops compositeAdapter.
            if (controller.recentGrid.getAdapter() == null) {
                controller.compositeAdapter = new CompositeVideoAdapter(controller.activity);
                controller.compositeAdapter.setItems(((jsonrpc.api.result.MovieDetailsResult) result).items, false);
                controller.recentGrid.setAdapter(controller.compositeAdapter);
            } else {
                controller.compositeAdapter.setItems(((jsonrpc.api.result.MovieDetailsResult) result).items, true);
            }
            controller.refreshLayout2.setVisibility(View.VISIBLE);
            controller.refreshLayout2.setFocusable(true);
            controller.refreshLayout2.setFocusableInTouchMode(true);
            controller.loadingEnabled = false;
        } else {
            controller.refreshLayout2.setVisibility(View.VISIBLE);
            controller.refreshLayout2.setFocusable(true);
            controller.refreshLayout2.setFocusableInTouchMode(true);
            controller.loadingEnabled = false;
            // The banner is hidden here, but refreshHistoryBanner below shows it again whenever
            // historyRecords is non-null.
            controller.banner.setVisibility(View.GONE);
            controller.titleText2.setVisibility(View.GONE);
            controller.titleIcon.setVisibility(View.GONE);
            if(controller.compositeAdapter !=null ) {
            	controller.compositeAdapter.clearItems();
            }
            // With no details and no stored history the page shows an empty state; stored history
            // alone is still enough to draw the banner and libraries.
            if (controller.historyCount == 0) {
                controller.showStateWithError(2, 9);
            } else {
                controller.refreshHistoryBanner();
                controller.refreshMediaLibraries();
            }
        }
    }
}
