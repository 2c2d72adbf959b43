package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class HistoryRecordsCallback extends ResultHolder<jsonrpc.api.a.d> {

    final HomePageController controller;

    HistoryRecordsCallback(HomePageController homePageController) {
        controller = homePageController;
    }

    /**
     * Stores the records only when the list is non-empty; otherwise the previous values stay.
     * MovieDetailsCallback later reads historyCount.
     */
    @Override
    public final void run() {
        if (result != null && ((jsonrpc.api.a.d) result).d != null && ((jsonrpc.api.a.d) result).d.size() > 0) {
            controller.historyRecords = ((jsonrpc.api.a.d) result).d;
            controller.historyCount = ((jsonrpc.api.a.d) result).d.size();
        }
    }
}
