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
        controller.adapter.setData(result, true);
        controller.resultList.setAdapter(controller.adapter);
        if(result == null || result.size() == 0)
        {
            controller.loadingLayout.setVisibility(0);
            controller.progressLayout.setVisibility(8);
            controller.resultList.setVisibility(8);
        } else
        {
            SearchListController.showResultList(controller);
        }
    }

    SearchResultUpdater(SearchListController searchlistcontroller)
    {
        controller = searchlistcontroller;
    }
}
