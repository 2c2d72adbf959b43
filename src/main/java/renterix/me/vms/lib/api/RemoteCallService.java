package renterix.me.vms.lib.api;

import java.io.IOException;

import org.codehaus.jackson.node.ObjectNode;

/**
 * Raw JSON-RPC transport; requests and replies are Jackson ObjectNodes.
 */
public interface RemoteCallService {
	public ObjectNode invoke(ObjectNode objectNode) throws IOException,
			jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Sets the server, connect type and user that invoke then uses.
	 */
	public void sendEvent(String serverName, int connectType, String userName);

	/**
	 * Names its target server and client id directly instead of using sendEvent.
	 */
	public ObjectNode invokeWithArgs(ObjectNode objectNode, String serverName,
			int connectType, String clientId) throws IOException,
			jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	/**
	 * Declares only IOException and ApiException, not RpcException, unlike the other calls.
	 */
	public ObjectNode invokeQuietly(ObjectNode objectNode, String serverName,
			int connectType, String clientId) throws IOException, jsonrpc.api.exception.ApiException;
}
