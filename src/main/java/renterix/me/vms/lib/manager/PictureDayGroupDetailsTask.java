/*
 * Queued command that lists scanned items from the settings service and stores the VmsDevice list
 * in result.result. The query covers one page, name and number, with keyword, time-range and
 * resource-id filters plus an order.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.model.VmsDevice;

final class PictureDayGroupDetailsTask extends BaseCommand<List<VmsDevice>> {
    final PictureDetailManager manager;
    final ResultHolder<List<VmsDevice>> result;

    final int page;
    /**
     * Unlike the sibling tasks, this one receives the BaseCommand name as taskName, so this field
     * holds the name passed to listScanned, not the task name.
     */
    final String name;
    final int number;
    final List<String> keywords;
    final List<String> timeRange;
    final List<String> resourceIds;
    final String order;

    PictureDayGroupDetailsTask(final PictureDetailManager mgr,
                               final FailureCallback f,
                               final ResultHolder<List<VmsDevice>> holder,
                               final String taskName,
                               final ResultHolder<List<VmsDevice>> result,
                               int page, String name, int number, List<String> keywords, List<String> timeRange, List<String> resourceIds, String order) {
        super(f, holder, taskName);
        this.manager = mgr;
        this.result = result;

        this.page = page;
        this.name = name;
        this.number = number;
        this.keywords = keywords;
        this.timeRange = timeRange;
        this.resourceIds = resourceIds;
        this.order = order;
    }

    @Override
    public void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException, NetworkException {
        // Argument order must follow listScanned: page, name, number, keywords, timeRange,
        // resourceIds, order. An exception leaves result.result unassigned.
        final List<VmsDevice> e = manager.getSettingsService().listScanned(page,name,number,keywords,timeRange,resourceIds,order);
        result.result = e;
    }

}
