/*
 * Posts channel requests to the request queue: the channel list for a device and the play URL for
 * one channel, each run through the play service with this manager as failure listener.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import jsonrpc.api.result.ChannelListResult;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.StringCallback;

public final class ChannelManager extends AbstractManager implements
		StringCallback {
	public ChannelManager(Context context) {
		super(context, "ChannlesManager");
	}

	@Override
	public final void getStringList(ResultHolder<ChannelListResult> callback, String deviceId) {
		requestQueue.post(new VmsChannelsListCommand(this, this, callback,
				"getVmsChannelsList", callback, deviceId));
	}

	@Override
	public final void getStringValue(ResultHolder<String> callback,
							   String channelNumber) {
		// channelNumber reaches the command as its channelId field.
		requestQueue.post(new VmsChannelPlayUrlCommand(this, this, callback,
				"getVmsChannelPlayUrl", callback, channelNumber));
	}

}
