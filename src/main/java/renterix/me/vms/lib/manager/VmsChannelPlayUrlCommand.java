/*
 * Asks the play service for the play URL of one channel and stores the returned string in the
 * shared holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class VmsChannelPlayUrlCommand extends BaseCommand<String> {
	final ChannelManager manager;
	final String channelId;
	final ResultHolder<String> resultHolder;

	VmsChannelPlayUrlCommand(ChannelManager manager, FailureCallback listener,
							 ResultHolder<String> callback, String commandName,
							 ResultHolder<String> resultHolder, String channelNumber) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.resultHolder = resultHolder;
		// The constructor's channelNumber parameter is stored as channelId, which is what
		// getChannelPlayUrl receives.
		this.channelId = channelNumber;
	}

	@Override
	public final void execute() throws IOException, ApiException, RpcException, NetworkException {
		// A thrown IOException, ApiException, RpcException or NetworkException leaves result unset
		// and is reported under the name ChannelManager gave, "getVmsChannelPlayUrl".
		resultHolder.result = manager.getPlayService().getChannelPlayUrl(channelId);
	}
}
