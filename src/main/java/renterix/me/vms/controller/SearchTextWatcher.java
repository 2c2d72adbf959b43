/*
 * Starts a search on SearchListController each time the search field's text changes; only
 * afterTextChanged does any work.
 */
package renterix.me.vms.controller;

import android.text.Editable;
import android.text.TextWatcher;

import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;

final class SearchTextWatcher
    implements TextWatcher
{
    final SearchListController controller;

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String s = editable.toString();
        // The blank layout is hidden before every new search; SearchResultUpdater shows it again
        // when a result comes back empty.
        controller.blankLayout.setVisibility(8);
        if(s != null && s.length() > 0)
        {
            controller.showResultList();
            // While an earlier search is still flagged, the old service's listener is cleared and
            // a new playlist manager is taken from the registry, so the old service is detached
            // from the controller.
            if(controller.searchingFlag)
            {
                controller.searchService.setListener((ManagerCallback) null);
                android.content.Context context = controller.activity.getApplicationContext();
                controller.searchService = ManagerRegistry.getPlaylistManager(context, controller);
            }
            // The length check uses the untrimmed text, so text of spaces alone still searches,
            // with an empty term.
            controller.startSearch(s.trim());
        } else
        {
            // Empty text resets the search views instead of searching.
            controller.resetSearchViews();
        }
    }

    SearchTextWatcher(SearchListController searchlistcontroller)
    {
        controller = searchlistcontroller;
    }
}
