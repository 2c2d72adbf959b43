/*
 * Saves a non-empty history list into the controller's historyRecords and historyCount without
 * drawing anything; a null or empty result keeps the old values.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class HistoryRecordsCallback extends ResultHolder<jsonrpc.api.result.HistoryRecordsResult> {

    final HomePageController controller;

    HistoryRecordsCallback(HomePageController homePageController) {
        controller = homePageController;
    }

    @Override
    public final void run() {
        if (result != null && ((jsonrpc.api.result.HistoryRecordsResult) result).records != null && ((jsonrpc.api.result.HistoryRecordsResult) result).records.size() > 0) {
            // MovieDetailsCallback later builds the banner from this list and uses historyCount to
            // decide whether to show the empty state.
            controller.historyRecords = ((jsonrpc.api.result.HistoryRecordsResult) result).records;
            controller.historyCount = ((jsonrpc.api.result.HistoryRecordsResult) result).records.size();
        }
    }
}
