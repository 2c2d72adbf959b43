/*
 * Reads and sets client state on a given server and port through two JSON-RPC calls. Each method
 * builds its call object, sends the request with the inherited rpcClient's invokeWithArgs, loads
 * the reply back into the same object and returns the parsed result.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import java.io.IOException;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.SelveVel$GetClientState;
import jsonrpc.api.call.SelveVel$SetClientState;
import jsonrpc.api.call.model.SelveVelMode$ClientState;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.api.ClientStateService;

public final class ClientStateRpc extends ApiImplBase implements
		ClientStateService {
	public ClientStateRpc(Context context) {
		super(context);
	}

	@Override
	public SelveVelMode$ClientState getClientState(String uuid,
                                      String serverName, int port) throws IOException, ApiException,
			RpcException {
		ObjectNode result = null;
		SelveVel$GetClientState method = null;
		SelveVelMode$ClientState values = null;
		method = new SelveVel$GetClientState(uuid);
		result = rpcClient.invokeWithArgs(method.request,
				serverName, port, null);
		// No reply gives null, so callers must check for it before using the state.
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResult();
		return values;
	}

	@Override
	public boolean verifyClient(String code, String name,
                                String serverName, int port) throws IOException, ApiException,
			RpcException {
		ObjectNode result = null;
		SelveVel$SetClientState method = null;
		method = new SelveVel$SetClientState(code, name);
		// Unlike getClientState, which passes null, this call sends "guest" as the username.
		result = rpcClient.invokeWithArgs(method.request,
				serverName, port, "guest");
		// A missing reply counts as a failed verification.
		if (result == null) {
			return false;
		}
		method.setResponse(result);
		return method.getResult();
	}
}
