/*
 * Lists online channel directories and fetches the string result for a plugin id over JSON-RPC.
 * Both methods use the inherited rpcClient's host-less invoke and return null when no reply
 * arrives.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import java.io.IOException;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.OnlineChannels$GetDirectory;
import jsonrpc.api.call.OnlineChannels$GetPluginResult;
import jsonrpc.api.result.ChannelListResult;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.api.ResourceService;

public class OnlineChannelsRpc extends ApiImplBase implements
		ResourceService {
	public final static String TAG = OnlineChannelsRpc.class.getSimpleName();

	public OnlineChannelsRpc(Context context) {
		super(context);
	}

	@Override
	public ChannelListResult getChannels(
            String path) throws IOException, ApiException, RpcException {
		// The wrapper is created before the call but dropped on a null reply. Only its items field
		// is filled.
		ChannelListResult detail = new ChannelListResult();
        OnlineChannels$GetDirectory method = new OnlineChannels$GetDirectory(path);
        ObjectNode result = rpcClient.invoke(method.request);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		detail.items = method.getResults();
		return detail;
	}

	@Override
	public String getChannelPlayUrl(String pluginId)
			throws IOException, ApiException, RpcException {
		String response = null;
		OnlineChannels$GetPluginResult method = new OnlineChannels$GetPluginResult(
				pluginId);
		ObjectNode result = rpcClient.invoke(method.request);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		// Returns the call's string result as is, with no parsing.
		response = method.getResult();
		return response;
	}
}
