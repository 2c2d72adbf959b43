/*
 * Fetches the detail of one video by its int id from the user service and stores it in the shared
 * holder; IOException, ApiException, RpcException and NetworkException all go to
 * BaseCommand.run()'s failure path.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.call.model.VideoModel$PrivVideoDetail;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class VideoDetailCommand extends BaseCommand<VideoModel$PrivVideoDetail> {
	final VideoManager manager;
	final int videoId;
	final ResultHolder<VideoModel$PrivVideoDetail> resultHolder;

	VideoDetailCommand(VideoManager manager, FailureCallback listener,
					   ResultHolder<VideoModel$PrivVideoDetail> callback, String commandName,
					   int videoId, ResultHolder<VideoModel$PrivVideoDetail> resultHolder) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.videoId = videoId;
		this.resultHolder = resultHolder;
	}

	@Override
	public final void execute() throws IOException, ApiException, RpcException, NetworkException {
		// The id is passed unchanged; no range check happens here.
		resultHolder.result = manager.getUserService().getVideoDetail(videoId);
	}
}
