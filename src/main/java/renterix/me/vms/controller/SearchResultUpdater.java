/*
 * Applies a finished search to SearchListController. It puts the items in the adapter and
 * reattaches it to the list, then shows either the blank layout or the result list.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.callback.ResultHolder;

final class SearchResultUpdater extends ResultHolder<List<VideoRecord>>
{
    final SearchListController controller;

    @Override
    public final void run()
    {
        controller.adapter.setItems(result, true);
        controller.resultList.setAdapter(controller.adapter);
        // A null or empty result shows the blank layout (0 is View.VISIBLE) and hides progress and
        // list (8 is View.GONE).
        if(result == null || result.size() == 0)
        {
            controller.blankLayout.setVisibility(0);
            controller.progressLayout.setVisibility(8);
            controller.resultList.setVisibility(8);
        } else
        {
            controller.showResultList();
        }
    }

    SearchResultUpdater(SearchListController searchlistcontroller)
    {
        controller = searchlistcontroller;
    }
}
