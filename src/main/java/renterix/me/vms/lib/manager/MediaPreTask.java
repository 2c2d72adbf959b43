/*
 * Command for a DiskManager that calls fetchPackageInfo on the LogService getter and keeps the
 * returned FileList in the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.model.FileList;

/**
 * 描述: 包信息
 */
final class MediaPreTask extends BaseCommand<FileList> {
    final DiskManager manager;
    final String packageName;
    final String version;
    /**
     * This is a primitive int, so unlike the string fields it cannot be null.
     */
    final int type;
    final String path;
    final String extra;
    final ResultHolder holder;

    MediaPreTask(DiskManager diskmanager, FailureCallback failureCallback, ResultHolder resultHolder, String taskTag,
                 String packageName, String version, int type, String path, String extra, ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = diskmanager;
        this.packageName = packageName;
        this.version = version;
        this.type = type;
        this.path = path;
        this.extra = extra;
        this.holder = holder;
    }

    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // packageName, version, type and path are passed in that order, each as the constructor
        // received it.
        FileList pac = manager.getMediaService().fetchPackageInfo(
                packageName, version, type, path
        );
        // This assignment runs only if fetchPackageInfo returns normally. If it throws, the holder
        // keeps its earlier value.
        holder.result = pac;
    }
}
