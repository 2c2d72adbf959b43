/*
 * Queued command that fetches picture date groups from the user service and stores the VmsDevice
 * list in result.result. It uses PictureManager's filters, a sort direction flag and an order.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.model.VmsDevice;

final class PictureDatesTask2 extends BaseCommand<List<VmsDevice>> {
    final PictureManager manager;
    final ResultHolder<List<VmsDevice>> result;

    final int page;
    final List<String> title;
    final List<String> tag;
    final List<String> resourcetype;
    final Map<Integer, List<Integer>> useTime;
    final boolean ascess;
    final String order;

    /**
     * Set to 0 in the constructor and sent as the first getPictureDates argument, ahead of page.
     */
    final int zero;

    PictureDatesTask2(final PictureManager mgr,
                      final FailureCallback f,
                      final ResultHolder<List<VmsDevice>> holder,
                      final String name,
                      final ResultHolder<List<VmsDevice>> result,
                      int page, List<String> title, List<String> tags, List<String> resourcetypes, Map<Integer, List<Integer>> useTimes, boolean isAscess, String order) {
        super(f, holder, name);
        this.manager = mgr;
        this.result = result;


        this.page = page;
        this.title = title;
        this.tag = tags;
        this.resourcetype = resourcetypes;
        this.useTime = useTimes;
        this.ascess = isAscess;
        this.order = order;

        zero = 0;
    }

    @Override
    public void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException, NetworkException {
        // Argument order is zero, page, title, tag, resourcetype, useTime, ascess, order, so with
        // page 2 the call becomes getPictureDates(0, 2, ...). A thrown exception skips the
        // assignment.
        final List<VmsDevice> e = manager.getUserService().getPictureDates(zero,page,title,tag,resourcetype,useTime,ascess,order);
        result.result = e;
    }

}
