/*
 * Fetches server details for a scanned code, then hands off to the UI thread. run asks the player
 * API for the movie detail of serverId and stores it on ScanQRCodeActivity. If a detail is then
 * present, it posts ServerAddRunnable, which reads the connection fields kept here.
 */
package renterix.me.vms.ui.activity;

import java.io.IOException;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.api.VideoService;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.exception.NetworkException;

final class ServerInfoFetchRunnable implements Runnable {

	final int serverId;
	final String host;
	/**
	 * Raw port text; when empty, ServerAddRunnable substitutes its default port, and the same
	 * holds for webPort.
	 */
	final String port;
	final String user;
	final String webPort;
	final ScanQRCodeActivity activity;
	final String remark;
	/**
	 * Sent as the payload of the refresh event after the server is added.
	 */
	final String serverName;

	ServerInfoFetchRunnable(ScanQRCodeActivity scanQRCodeActivity, int serverId, String host, 
			String port, String user, String webPort, String remark, String serverName) {
		this.activity = scanQRCodeActivity;
		this.serverId = serverId;
		this.host = host;
		this.port = port;
		this.user = user;
		this.webPort = webPort;
		this.remark = remark;
		this.serverName = serverName;
	}

	@Override
	public final void run() {
		try {
			VideoService Api = ApiImplFactory.getPlayerApi(activity
					.getApplicationContext());
			activity.movieDetail = Api.getMovieDetail(serverId);
		} catch (NetworkException e) {
			e.printStackTrace();
			return;
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (ApiException e1) {
			e1.printStackTrace();
		} catch (RpcException e) {
			e.printStackTrace();
		}

		if (activity.movieDetail != null) {
			// The add step is posted with runOnUiThread rather than run on the current thread.
			activity.runOnUiThread(new ServerAddRunnable(this));
		}
	}

}
