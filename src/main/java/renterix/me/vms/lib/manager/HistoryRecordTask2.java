/*
 * Queued command that reads a slice of history records from the user service and returns it
 * through result.result. HistoryManager.getHistoryRecords creates it, mapping its start argument
 * to page and its count to limit.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class HistoryRecordTask2 extends BaseCommand<jsonrpc.api.result.HistoryRecordsResult> {
    final HistoryManager manager;
    final ResultHolder<jsonrpc.api.result.HistoryRecordsResult> result;
    
    final int page;
    final int limit;

    HistoryRecordTask2(final HistoryManager mgr,
                       final FailureCallback f,
                       final ResultHolder<jsonrpc.api.result.HistoryRecordsResult> holder,
                       final String name,
                       final ResultHolder<jsonrpc.api.result.HistoryRecordsResult> result,
                       int page,
                       int limit) {
        super(f, holder, name);
        this.manager = mgr;
        this.result = result;

        this.page = page;
        this.limit = limit;
    }

    @Override
    public void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException, NetworkException {
        // Values go through unchanged, so with start 0 and count 20 the service receives
        // getHistoryRecords(0, 20). An exception leaves the holder unassigned.
        final jsonrpc.api.result.HistoryRecordsResult e = manager.getUserService().getHistoryRecords(page,limit);
        result.result = e;
    }

}
