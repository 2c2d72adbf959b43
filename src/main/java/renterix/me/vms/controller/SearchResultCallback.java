/*
 * Applies a search reply to SearchController. It stores the results, sorts them by libraryId with
 * ResultComparator and hands them to the adapter, then shows either the grid or the empty panel.
 */
package renterix.me.vms.controller;

import java.util.Collections;

import jsonrpc.api.result.SearchResult;

import renterix.me.vms.lib.callback.ResultHolder;

final class SearchResultCallback extends ResultHolder<SearchResult> {
    final SearchController controller;

    SearchResultCallback(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // A missing result takes the else branch and resets the panels.
        if (this.result != null) {
            this.controller.searchResults = this.result.results;
            this.controller.searchHistory.clear();
            this.controller.resultAdapter.clearItems();
            this.controller.resultAdapter.setLoadMore(false);
            // The sort runs in place on the list held in searchResults, so the controller keeps
            // the sorted order, with the entries of each library grouped together.
            Collections.sort(this.controller.searchResults, new ResultComparator(this));
            this.controller.resultAdapter.setItems(this.controller.searchResults, true);
            // With results, the grid is shown. With an empty list, the loading panel and grid are
            // hidden and the empty panel is shown.
            if (this.controller.searchResults.size() > 0) {
                this.controller.showResultGrid();
                return;
            }
            if (this.controller.loadingLayout2.getVisibility() == 0) {
                this.controller.loadingLayout2.setVisibility(8);
            }
            if (this.controller.emptyLayout.getVisibility() == 8) {
                this.controller.emptyLayout.setVisibility(0);
            }
            if (this.controller.resultGrid.getVisibility() == 0) {
                this.controller.resultGrid.setVisibility(8);
            }
        } else {
            // A null reply hides all three panels and swaps the clear icon back for the voice
            // button.
            if (this.controller.clearIcon.getVisibility() == 0) {
                this.controller.clearIcon.setVisibility(8);
                this.controller.voiceButton.setVisibility(0);
            }
            if (this.controller.loadingLayout2.getVisibility() == 0) {
                this.controller.loadingLayout2.setVisibility(8);
            }
            if (this.controller.emptyLayout.getVisibility() == 0) {
                this.controller.emptyLayout.setVisibility(8);
            }
            if (this.controller.resultGrid.getVisibility() == 0) {
                this.controller.resultGrid.setVisibility(8);
            }
        }
    }
}
