/*
 * Command behind FilterManager.getBackupDeviceNames, tagged "getGenres". It sends the caller's
 * mode and path string, plus a fixed sort, to the CameraService getter's listDeviceNames and keeps
 * the returned strings in the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 按照影视类型查询
 */
final class GenresTask extends BaseCommand<List<String>> {
    final FilterManager manager;
    /**
     * This is a boxed value that may be null. It is stored and forwarded exactly as received.
     */
    final Integer appMode;
    final String localDlna;
    final ResultHolder holder;

    GenresTask(FilterManager mediamanager, FailureCallback failureCallback,
               ResultHolder resultHolder, String taskTag, Integer appMode, String localDlna,
               ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = mediamanager;
        this.appMode = appMode;
        this.localDlna = localDlna;
        this.holder = holder;
    }

    // 查询类型列表
    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // buildSort(0, 0) gives lastplayed in descending order. There is no way to choose another
        // order through this task.
        ListModel$Sort sort = FilterManager.buildSort(0, 0);
        // If this call throws, the holder keeps its previous result, because the assignment below
        // never runs.
        List<String> names = manager.getPlayerService().listDeviceNames(appMode, localDlna, sort);
        holder.result = names;
    }
}
