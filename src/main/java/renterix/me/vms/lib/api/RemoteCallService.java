package renterix.me.vms.lib.api;

import java.io.IOException;

import org.codehaus.jackson.node.ObjectNode;

/**
 * Raw JSON-RPC transport; requests and replies are Jackson ObjectNodes.
 */
public interface RemoteCallService {
	public ObjectNode call(ObjectNode objectNode) throws IOException,
			jsonrpc.api.b.a_2, jsonrpc.api.b.g;

	/**
	 * Sets the server, connect type and user that call then uses.
	 */
	public void setConnection(String serverName, int connectType, String userName);

	/**
	 * Names its target server and client id directly instead of using setConnection.
	 */
	public ObjectNode callServer(ObjectNode objectNode, String serverName,
			int connectType, String clientId) throws IOException,
			jsonrpc.api.b.a_2, jsonrpc.api.b.g;

	/**
	 * Declares only IOException and a_2, not g, unlike the other calls.
	 */
	public ObjectNode postToServer(ObjectNode objectNode, String serverName,
			int connectType, String clientId) throws IOException, jsonrpc.api.b.a_2;
}
