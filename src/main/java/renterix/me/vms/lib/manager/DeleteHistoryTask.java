/*
 * Queued command that deletes history records one id at a time through the user service and then
 * reports true.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class DeleteHistoryTask extends BaseCommand<Boolean> {
    final HistoryManager manager;
    final List<Integer> ids;
    final ResultHolder<Boolean> result;

    DeleteHistoryTask(final HistoryManager mgr,
                     final FailureCallback f,
                     final ResultHolder<Boolean> holder,
                     final String name,
                     final List<Integer> ids,
                     final ResultHolder<Boolean> result) {
        super(f, holder, name);
        this.manager = mgr;
        this.ids = ids;
        this.result = result;
    }

    @Override
    public void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException, NetworkException {

        // Each Integer is unboxed, so a null element throws NullPointerException. A failure on one
        // id stops the loop, leaving earlier ids deleted, later ones untried and result.result not
        // set. An empty list makes no calls and still yields true.
        for (final int one : ids) {
            manager.getUserService().deleteHistoryRecord(one);
        }

        result.result = true;
    }
}
