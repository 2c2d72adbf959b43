/*
 * Fetches the channel list for a device id from the play service and stores the ChannelListResult
 * in the shared holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.ChannelListResult;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class VmsChannelsListCommand extends BaseCommand<ChannelListResult> {
	final ChannelManager manager;
	final String deviceId;
	final ResultHolder<ChannelListResult> resultHolder;

	VmsChannelsListCommand(ChannelManager manager, FailureCallback listener,
						   ResultHolder<ChannelListResult> callback, String commandName,
						   ResultHolder<ChannelListResult> resultHolder, String deviceId) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.resultHolder = resultHolder;
		this.deviceId = deviceId;
	}

	@Override
	public final void execute() throws IOException, ApiException, RpcException, NetworkException {
		// deviceId is forwarded unchanged; the holder handed to onCommandComplete is the one
		// ChannelManager passed as both callback and resultHolder.
		resultHolder.result = manager.getPlayService().getChannels(deviceId);
	}
}
