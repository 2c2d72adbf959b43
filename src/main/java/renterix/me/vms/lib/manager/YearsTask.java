/*
 * Command behind FilterManager.getCityNames, tagged "getYears". It sends the caller's mode and
 * path string, plus a fixed sort, to the CameraService getter's listCityNames and stores the
 * returned strings in the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 按照出品年份查询
 */
final class YearsTask extends BaseCommand<List<String>> {
    final FilterManager manager;
    /**
     * This is a boxed Integer taken from getCityNames' taskMode. It may be null and is forwarded
     * without a check.
     */
    final Integer appMode;
    final String localDlna;
    final ResultHolder holder;

    YearsTask(FilterManager mediamanager, FailureCallback failureCallback,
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
        // 构造排序规则
        ListModel$Sort sort = FilterManager.buildSort(0, 0);
        // The call receives a sort of lastplayed in descending order, because buildSort(0, 0) maps
        // pos 0 to lastplayed and order 0 to descending.
        List<String> years = manager.getPlayerService().listCityNames(appMode, localDlna, sort);
        // This is reached only if listCityNames returns. It updates the same holder the base
        // command received.
        holder.result = years;
    }
}
