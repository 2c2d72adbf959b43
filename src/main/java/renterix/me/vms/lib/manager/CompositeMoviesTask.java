/*
 * Home-screen command queued by HomeManager.getLibraryDetail. It asks the VideoService getter's
 * queryFileList for a small fixed page of entries and stores the MovieListResult in the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.call.model.ListModel$Sort;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 应用首页电影合集
 */
final class CompositeMoviesTask extends BaseCommand<jsonrpc.api.result.MovieListResult> {
    final HomeManager manager;
    final int limit;
    final int offset;
    final ResultHolder holder;

    CompositeMoviesTask(HomeManager remotemanager, FailureCallback failureCallback,
                        ResultHolder resultHolder, String taskTag, ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = remotemanager;
        this.holder = holder;
        // The page is fixed rather than supplied by the caller: the request always starts at
        // offset 0 and asks for 5 entries.
        offset = 0;
        limit = 5;
    }

    // 应用首页电影所有
    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // buildSort(6, 0) gives the year column in descending order.
        ListModel$Sort sort = HomeManager.buildSort(6, 0);
        // The sort, offset and limit are passed in that order; a thrown exception skips the holder
        // assignment.
        jsonrpc.api.result.MovieListResult vidosresult = manager.getUserService().queryFileList(
                sort,
                offset,
                limit
        );
        holder.result = vidosresult;
    }
}
