/*
 * Queued command that fetches picture details for one day from the user service and stores the
 * VmsDevice list in result.result. The request uses paging values, title, tag and resource-type
 * filters, and an order.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.model.VmsDevice;

final class PictureDetailsTask extends BaseCommand<List<VmsDevice>> {
    final PictureManager manager;
    final ResultHolder<List<VmsDevice>> result;

    final int page;
    final String day;

    final int remain;
    final int limit;
    final List<String> title;
    final List<String> tag;
    final List<String> resourcetype;
    final String order;

    PictureDetailsTask(final PictureManager mgr,
                    final FailureCallback f,
                    final ResultHolder<List<VmsDevice>> holder,
                    final String name,
                    final ResultHolder<List<VmsDevice>> result,
                    int page, String day, int remain, int size, List<String> title, List<String> tags, List<String> resourcetypes, String order) {
        super(f, holder, name);
        this.manager = mgr;
        this.result = result;


        this.page = page;
        this.day = day;

        this.remain = remain;
        // The constructor's size is stored as limit. PictureManager passes its filename and
        // useTime lists into the title and tag slots.
        this.limit = size;
        this.title = title;
        this.tag = tags;
        this.resourcetype = resourcetypes;
        this.order = order;
    }

    @Override
    public void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException, NetworkException {
        // Argument order is page, day, remain, limit, title, tag, resourcetype, order. An
        // exception skips the assignment, so this call does not write to the holder.
        final List<VmsDevice> e = manager.getUserService().getPictureDetails(page,day,remain,limit,title,tag,resourcetype,order);
        result.result = e;
    }

}
