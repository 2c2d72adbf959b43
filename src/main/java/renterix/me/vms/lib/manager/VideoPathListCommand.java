/*
 * Runs a paged video query limited to a path: builds the sort from two ints, pairs pathRoot and
 * pathName into a VideoLibrary$FilterPath, and stores the VideoListResult from the user service in
 * the shared holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.call.VideoLibrary$FilterPath;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.VideoListResult;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class VideoPathListCommand extends BaseCommand<VideoListResult> {
	final VideoManager manager;
	final int sortKey;
	final int sortOrder;
	final String pathRoot;
	final String pathName;
	final ResultHolder<VideoListResult> resultHolder;
	final int startIndex;
	final int pageSize;
	final int pageNumber;

	/**
	 * After commandName come the sort ints, the path pair, the holder and three paging ints;
	 * callers must keep this order since several ints sit side by side.
	 */
	VideoPathListCommand(VideoManager manager, FailureCallback listener,
						 ResultHolder<VideoListResult> callback, String commandName, int sortKey, int sortOrder
			, String pathRoot, String pathName, ResultHolder<VideoListResult> resultHolder, int startIndex, int pageSize, int pageNumber) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.sortKey = sortKey;
		this.sortOrder = sortOrder;
		this.pathRoot = pathRoot;
		this.pathName = pathName;
		this.resultHolder = resultHolder;
		this.startIndex = startIndex;
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
	}

	@Override
	public final void execute() throws IOException, ApiException, RpcException, NetworkException {
		ListModel$Sort sort = VideoManager.buildSort(sortKey, sortOrder);
		// The path filter is built on every run, even when pathRoot or pathName is null.
		VideoLibrary$FilterPath filterPath=new VideoLibrary$FilterPath(pathRoot,pathName);
		// The order is startIndex, sort, filterPath, pageSize, pageNumber, the same shape as the
		// composite query.
		resultHolder.result = manager.getUserService().getVideosByPath(startIndex, sort,filterPath , pageSize, pageNumber);
	}
}
