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
        controller.loadingLayout.setVisibility(8);
        if(s != null && s.length() > 0)
        {
            SearchListController.showResultList(controller);
            if(controller.searchingFlag)
            {
                controller.searchService.setCallback((ManagerCallback) null);
                ManagerRegistry managerregistry = ManagerRegistry.getInstance();
                android.content.Context context = controller.activity.getApplicationContext();
                controller.searchService = managerregistry.createSearchService(context, controller);
                controller.searchService.setCallback(controller);
            }
            controller.startSearch(s.trim());
        } else
        {
            SearchListController.resetResultList(controller);
        }
    }

    SearchTextWatcher(SearchListController searchlistcontroller)
    {
        controller = searchlistcontroller;
    }
}
