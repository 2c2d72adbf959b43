/*
 * Home-screen command queued by HomeManager.getLibraryMovieDetail. It asks the VideoService
 * getter's queryCompositeFilter for the most recently added items and stores the
 * MovieDetailsResult in the same holder the base command received.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.call.model.ListModel$CompositeVideoFilter;
import jsonrpc.api.call.model.ListModel$Sort;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 应用首页电影库合集
 */
final class CompositeVideosTask extends BaseCommand<jsonrpc.api.result.MovieDetailsResult> {
    final HomeManager manager;
    final ResultHolder holder;
    final int limit;
    final int offset;

    CompositeVideosTask(HomeManager remotemanager, FailureCallback failureCallback,
                        ResultHolder resultHolder, String taskTag, ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = remotemanager;
        this.holder = holder;
        offset = 0;
        // The page is fixed: it starts at offset 0 and asks for 30 entries, with no paging
        // parameter from the caller.
        limit = 30;
    }

    // 应用首页电影所有
    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // buildSort(1, 0) gives the dateadded column in descending order, so the newest additions
        // come first.
        ListModel$Sort sort = HomeManager.buildSort(1, 0);
        // The leading 0 and the null filter are passed as they are. The cast gives the null a
        // concrete type, which decides the call if queryCompositeFilter has overloads.
        jsonrpc.api.result.MovieDetailsResult moviedetailsresult = manager.getUserService().queryCompositeFilter(
                0,
                sort,
                (ListModel$CompositeVideoFilter) null,
                offset,
                limit
        );
        holder.result = moviedetailsresult;
    }
}
