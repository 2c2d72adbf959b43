/*
 * Starts a search each time the search box text changes to something non-blank, and resets the
 * screen when the text becomes blank. Only afterTextChanged does any work.
 */
package renterix.me.vms.controller;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import renterix.me.vms.lib.manager.ManagerRegistry;

final class SearchTextWatcher2 implements TextWatcher {
    final SearchController searchController;

    SearchTextWatcher2(SearchController searchController) {
        this.searchController = searchController;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String s = editable.toString();
        // Text made only of whitespace counts as empty, so "  " resets the screen instead of
        // searching.
        if (!TextUtils.isEmpty(s) && s.trim().length() > 0) {
            // Swaps the voice button for the clear icon when the icon is GONE (8) or INVISIBLE.
            if (this.searchController.clearIcon.getVisibility() == 8 || this.searchController.clearIcon.getVisibility() == View.INVISIBLE) {
                this.searchController.clearIcon.setVisibility(0);
                this.searchController.voiceButton.setVisibility(8);
            }
            // Only the loading panel stays visible until SearchResultCallback picks between the
            // grid and the empty panel.
            if (this.searchController.loadingLayout2.getVisibility() != 0) {
                this.searchController.loadingLayout2.setVisibility(0);
            }
            if (this.searchController.emptyLayout.getVisibility() == 0) {
                this.searchController.emptyLayout.setVisibility(8);
            }
            if (this.searchController.resultGrid.getVisibility() == 0) {
                this.searchController.resultGrid.setVisibility(8);
            }
            // Libraries are reloaded and then a search is sent with the trimmed text, so every
            // non-blank change sends a new request.
            this.searchController.loadLibraries();
            this.searchController.searchRemote(s.trim());
        } else {
            // Releases the playlist manager, and searchRemote fetches a new one on the next
            // search.
            ManagerRegistry.releasePlaylistManager();
            // These can still be null before initData has run or before the first reply.
            if (this.searchController.searchResults != null) {
                this.searchController.searchResults.clear();
            }
            if (this.searchController.searchHistory != null) {
                this.searchController.searchHistory.clear();
            }
            if (this.searchController.resultAdapter != null) {
                this.searchController.resultAdapter.clearItems();
            }
            if (this.searchController.clearIcon.getVisibility() == 0) {
                this.searchController.clearIcon.setVisibility(8);
                this.searchController.voiceButton.setVisibility(0);
            }
            if (this.searchController.loadingLayout2.getVisibility() == 0) {
                this.searchController.loadingLayout2.setVisibility(8);
            }
            if (this.searchController.emptyLayout.getVisibility() == 0) {
                this.searchController.emptyLayout.setVisibility(8);
            }
            if (this.searchController.resultGrid.getVisibility() == 0) {
                this.searchController.resultGrid.setVisibility(8);
            }
        }
    }
}
