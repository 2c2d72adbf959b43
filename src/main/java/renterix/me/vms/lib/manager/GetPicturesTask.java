/*
 * Queued command that fetches one page of pictures from the user service, using the filter values
 * PictureManager.getPictures collects, and stores the returned PageResult in result.result. The
 * constructor's size argument is kept as limit; every other value keeps its meaning and order.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class GetPicturesTask extends BaseCommand<jsonrpc.api.result.PageResult> {
    final PictureManager manager;
    final ResultHolder<jsonrpc.api.result.PageResult> result;

    final int page;
    final int limit;
    final List<String> title;
    final List<String> tag;
    final List<String> resourcetype;
    final Map<Integer, List<Integer>> useTime;
    final int resourceId;

    GetPicturesTask(final PictureManager mgr,
                    final FailureCallback f,
                    final ResultHolder<jsonrpc.api.result.PageResult> holder,
                    final String name,
                    final ResultHolder<jsonrpc.api.result.PageResult> result,
                    int page, int size, List<String> title, List<String> tags,
                    List<String> resourcetypes, Map<Integer, List<Integer>> useTimes, int resourceIds) {
        super(f, holder, name);
        this.manager = mgr;
        this.result = result;

        this.page = page;
        this.limit = size;
        this.title = title;
        this.tag = tags;
        this.resourcetype = resourcetypes;
        this.useTime = useTimes;
        // The filter lists and the useTime map are stored as references, not copies, so changes
        // the caller makes before execute runs are seen by the request.
        this.resourceId = resourceIds;
    }

    @Override
    public void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException, NetworkException {
        // Argument order must match the user service's getPictures: page, limit, title, tag,
        // resourcetype, useTime, resourceId. An exception leaves result.result unassigned.
        final jsonrpc.api.result.PageResult e = manager.getUserService().getPictures(page,limit,title,tag,resourcetype,useTime,resourceId);
        result.result = e;
    }

}
