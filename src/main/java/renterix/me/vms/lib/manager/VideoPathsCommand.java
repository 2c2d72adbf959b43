package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.PrivVideoPathsResult;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * Requests one page of a library's video folders and stores it in the result holder.
 */
final class VideoPathsCommand extends BaseCommand<PrivVideoPathsResult> {
	final VideoManager manager;
	final ResultHolder<PrivVideoPathsResult> resultHolder;
	final int libraryId;
	final ListModel$Sort sort;
	final int start;
	final int end;
	final String watchOption;

	VideoPathsCommand(VideoManager manager, FailureCallback listener, ResultHolder<PrivVideoPathsResult> resultHolder,
			int libraryId, ListModel$Sort sort, int start, int end, String watchOption) {
		super(listener, resultHolder, "getVmsPrivVideoPaths");
		this.manager = manager;
		this.resultHolder = resultHolder;
		this.libraryId = libraryId;
		this.sort = sort;
		this.start = start;
		this.end = end;
		this.watchOption = watchOption;
	}

	@Override
	public final void execute() throws IOException, ApiException, RpcException, NetworkException {
		resultHolder.result = manager.getUserService().getVideoPaths(libraryId, sort, start, end, watchOption);
	}
}
