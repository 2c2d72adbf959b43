package renterix.me.vms.lib.remote;

import android.content.Context;

import java.io.IOException;

import jsonrpc.api.call.SelveVel$Upgrade_Download;
import jsonrpc.api.call.SelveVel$Upgrade_GetState;
import jsonrpc.api.call.SelveVel$Upgrade_Install;
import jsonrpc.api.call.model.SelveVelMode$UpgradeState;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.api.UpgradeService;

/**
 * The SelveVel upgrade API implement class that talking to the SelveVel remote
 * server
 * 
 */
public final class UpgradeApiImpl extends ApiImplBase implements UpgradeService {

	/**
	 * The UpgradeApiImpl contruction function of this API implementation class
	 * 
	 * @param context
	 *            The context
	 */
	public UpgradeApiImpl(Context context) {
		super(context);
	}

	/**
	 * Asks the server to download the upgrade
	 */
	@Override
	public boolean checkUpgrade(String addr, int accessPort) throws IOException,
			ApiException, RpcException {
		SelveVel$Upgrade_Download rpcrequest = new SelveVel$Upgrade_Download();
		final ObjectNode data = rpcrequest.request;
		boolean success = false;
		final ObjectNode result = rpcClient.invokeWithArgs(data, addr,
				accessPort, null);
		if (result == null) {
			return false;
		}
		rpcrequest.setResponse(result);
		success = (Boolean) rpcrequest.getResult();
		return success;
	}

	/**
	 * Asks the server to install the upgrade
	 */
	@Override
	public boolean startUpgrade(String addr, int accessPort) throws IOException,
			ApiException, RpcException {
		SelveVel$Upgrade_Install rpcrequest = new SelveVel$Upgrade_Install();
		final ObjectNode data = rpcrequest.request;
		boolean success = false;
		final ObjectNode result = rpcClient.invokeWithArgs(data, addr,
				accessPort, null);
		if (result == null) {
			return false;
		}
		rpcrequest.setResponse(result);
		success = (Boolean) rpcrequest.getResult();
		return success;
	}

	/**
	 * Queries the upgrade state of the server
	 */
	@Override
	public SelveVelMode$UpgradeState getUpgradeState(String host, int accessPort)
			throws IOException, ApiException, RpcException {
		SelveVelMode$UpgradeState upgradeState = null;
		final SelveVel$Upgrade_GetState rpcrequest = new SelveVel$Upgrade_GetState();
		final ObjectNode data = rpcrequest.request;
		final ObjectNode result = rpcClient.invokeWithArgs(data, host,
				accessPort, null);
		if (result != null) {
			rpcrequest.setResponse(result);
			upgradeState = (SelveVelMode$UpgradeState) rpcrequest.getResult();
		}
		return upgradeState;
	}
}
