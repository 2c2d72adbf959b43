/*
 * Forwards JSON-RPC requests to the JsonRpcClient instance, which sendEvent first configures with
 * a username and host. invoke relies on that stored host, while invokeWithArgs and invokeQuietly
 * name the host on each call and use the stored username when their own is empty.
 */
package renterix.me.vms.lib.remote;

import android.text.TextUtils;

import java.io.IOException;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.client.JsonRpcClient;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.api.RemoteCallService;
import renterix.me.vms.lib.util.Logger;

public final class ConnectClient implements RemoteCallService {
	private JsonRpcClient client;
	/**
	 * Stays null until sendEvent runs, so a fallback before then passes null.
	 */
	private String username;

	public ConnectClient() {
		this.client = JsonRpcClient.getInstance();
	}

	@Override
	public void sendEvent(String server, int port,
                          String username) {
		this.username = username;
		Logger.debug("ConnectClient setHost username" + username);
		client.setUsername(username);
		client.setHost(server, port);
	}

	@Override
	public ObjectNode invoke(ObjectNode json) throws IOException,
			ApiException, RpcException {
		return client.execute(json);
	}

	@Override
	public ObjectNode invokeWithArgs(ObjectNode methodArgs, String server, int port,
			String username) throws IOException, ApiException,
			RpcException {
		Logger.debug("ConnectClient execute username" + username);
		// TextUtils.isEmpty treats null and "" alike, so either one selects the stored name.
		return client.execute(methodArgs, server, port,
				TextUtils.isEmpty(username) ? this.username : username);
	}

	@Override
	public ObjectNode invokeQuietly(ObjectNode methodArgs,
			String server, int port, String username)
			throws IOException, ApiException {
		Logger.debug("ConnectClient pingJsonrpc username" + username);
		// Calls client.ping instead of execute.
		return client.ping(methodArgs, server, port,
				TextUtils.isEmpty(username) ? this.username : username);
	}
}
