/*
 * Declares two calls keyed by client id, ip and port. One returns a ClientState model; the other
 * takes a user name too and returns a boolean. Both declare IOException, ApiException and
 * RpcException.
 */
package renterix.me.vms.lib.api;

import jsonrpc.api.call.model.SelveVelMode$ClientState;

public interface ClientStateService extends BaseService{
	
	SelveVelMode$ClientState getClientState(final String clientId, final String ip,
			final int port) throws java.io.IOException,
			jsonrpc.api.exception.ApiException,
			jsonrpc.api.exception.RpcException;
	
	boolean verifyClient(final String userName, final String ip, final String clientId,
			final int port) throws java.io.IOException,
			jsonrpc.api.exception.ApiException,
			jsonrpc.api.exception.RpcException;

}
