/*
 * Handles a pull on the home scroll view by clearing the current mode's stored banner data and
 * sending again the same three requests that onViewReady sends.
 */
package renterix.me.vms.controller;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import renterix.me.vms.lib.util.PlaybackState;

final class ScrollRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final HomePageController controller;

    ScrollRefreshListener(HomePageController homePageController) {
        controller = homePageController;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ScrollView> scrollViewPullToRefreshBase) {
        boolean isHistory = PlaybackState.getInstance().isMovieBar();
        // The finishing callback of each mode sets loadingEnabled back to false.
        controller.loadingEnabled = true;
        if (isHistory) {
            // Only the data this mode's banner reads is cleared, so the finishing callback sees a
            // zero count unless the storing request has refilled it first.
            controller.recentDetails = null;
            controller.detailCount = 0;
            controller.mediaCount = 0;
            controller.loadCompositeVideos();
            controller.loadMediaLibraries();
            controller.loadRecentMovies();
        } else {
            controller.historyRecords = null;
            controller.historyCount = 0;
            controller.mediaCount = 0;
            controller.loadHistoryRecords();
            controller.loadMediaLibraries();
            controller.loadMovieDetails();
        }
    }
}
