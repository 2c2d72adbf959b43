/*
 * Queued command that asks the user service to clear history records and hands the service's
 * Boolean answer back through result.result. Any of the four declared exception types escapes
 * execute before the holder is written.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class ClearHistoryTask extends BaseCommand<Boolean> {
    final HistoryManager manager;
    final ResultHolder<Boolean> result;

    ClearHistoryTask(final HistoryManager mgr,
                     final FailureCallback f,
                     final ResultHolder<Boolean> holder,
                     final String name,
                     final ResultHolder<Boolean> result) {
        super(f, holder, name);
        this.manager = mgr;

        this.result = result;
    }

    @Override
    public void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException, NetworkException {
        // The service's own return value is stored, so false from the service reaches the caller
        // as false.
        result.result = manager.getUserService().clearHistoryRecords();
    }

}
