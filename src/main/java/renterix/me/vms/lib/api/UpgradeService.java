/*
 * The three calls share the same client id and connectType arguments. All declare IOException,
 * ApiException and RpcException. Two return a boolean, the third an UpgradeState model.
 */
package renterix.me.vms.lib.api;

import java.io.IOException;

import jsonrpc.api.call.model.SelveVelMode$UpgradeState;

public interface UpgradeService  extends BaseService{
	
	boolean checkUpgrade(String clientId, int connectType)
			throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	boolean startUpgrade(String clientId, int connectType)
			throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	SelveVelMode$UpgradeState getUpgradeState(String clientId, int connectType)
			throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;
}
