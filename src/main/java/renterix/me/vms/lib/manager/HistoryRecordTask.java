/*
 * Command queued by HomeManager.getLibraryHistory under the tag "getVmsHistoryRecord". It reads
 * one page of play history through the VideoService getter and puts the HistoryRecordsResult into
 * the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 播放记录
 */
final class HistoryRecordTask extends BaseCommand<jsonrpc.api.result.HistoryRecordsResult> {
    final HomeManager manager;
    final int limit;
    //查询起始位置
    final int offset;
    final ResultHolder holder;

    HistoryRecordTask(HomeManager remotemanager, FailureCallback failureCallback,
                      ResultHolder resultHolder, String taskTag, ResultHolder holder,
                      int limit) {
        super(failureCallback, resultHolder, taskTag);
        manager = remotemanager;
        this.holder = holder;
        // The page always starts at the beginning. Only the size varies, and it comes from the
        // caller's querys argument.
        offset = 0;
        this.limit = limit;
    }

    // 观看记录
    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // offset comes before limit. For example, a caller passing 10 requests entries 0 through
        // 9. A zero or negative limit is forwarded unchecked.
        jsonrpc.api.result.HistoryRecordsResult recordsResult = manager.getUserService().getHistoryRecords(offset, limit);
        holder.result = recordsResult;
    }
}
