/*
 * Command behind FilterManager.getDateNames, tagged "getCountry". It passes the caller's mode and
 * path string, plus a fixed sort, to the CameraService getter's listDateNames and stores the
 * string list in the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 按照出产国家查询
 */
final class CountryTask extends BaseCommand<List<String>> {
    final FilterManager manager;
    /**
     * This is a boxed Integer, so the caller may pass null; it is forwarded without a check.
     */
    final Integer appMode;
    final String localDlna;
    final ResultHolder holder;

    CountryTask(FilterManager mediamanager, FailureCallback failureCallback,
                ResultHolder resultHolder, String taskTag, Integer appMode, String localDlna,
                ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = mediamanager;
        this.appMode = appMode;
        this.localDlna = localDlna;
        this.holder = holder;
    }

    // 查询列表
    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // buildSort(0, 0) gives lastplayed in descending order, and the caller cannot change it.
        ListModel$Sort sort = FilterManager.buildSort(0, 0);
        // The argument order is appMode, localDlna, sort. An exception here leaves the holder
        // unchanged.
        List<String> dateNames = manager.getPlayerService().listDateNames(appMode, localDlna, sort);
        holder.result = dateNames;
    }
}
