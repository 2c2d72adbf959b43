/*
 * Command for a DiskManager that asks the LogService getter's getPackageLog for the log package
 * model and places it in the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.call.model.SelveVelMode$PackageLogModel;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 日志包
 */
final class PackageLogTask extends BaseCommand<SelveVelMode$PackageLogModel> {
    final DiskManager manager;
    final ResultHolder holder;

    PackageLogTask(DiskManager diskmanager, FailureCallback failureCallback, ResultHolder resultHolder, String taskTag,
                   ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = diskmanager;
        this.holder = holder;
    }

    // 获取日志包
    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // Takes no arguments, so every run of this task makes the same request. Any thrown
        // exception skips the holder update.
        SelveVelMode$PackageLogModel log = manager.getMediaService().getPackageLog();
        holder.result = log;
    }
}
