/*
 * Refreshes the server list screen when message 0 arrives. It shows the list or the error view
 * depending on whether the adapter holds any servers, then syncs the buttons with network
 * availability.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;

import renterix.me.model.Server;
import renterix.me.vms.lib.util.Logger;

final class ServerListHandler extends Handler {
	/**
	 * Held weakly so a queued message does not keep the controller alive; once the controller is
	 * collected, messages are dropped.
	 */
	private final WeakReference<ServerListController3> controllerRef;

	public ServerListHandler(ServerListController3 controller){
		controllerRef=new WeakReference<ServerListController3>(controller);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		final ServerListController3 controller=controllerRef.get();
		if(controller==null){
			return;
		}

		switch (msg.what) {
		case 0: {
			List<Server> servers = controller.serverAdapter.getItems();
			Logger.debug("ServerListController server" + (servers == null ? "null" : servers.size()));
			// Null and empty lists both count as no servers: zero items shows the error view and
			// hides the list.
			if (servers == null || servers.size() == 0) {
				controller.loadingView.setVisibility(View.GONE);
				controller.serverListView.setVisibility(View.GONE);
				controller.errorView.setVisibility(View.VISIBLE);
			} else {
				controller.loadingView.setVisibility(View.GONE);
				controller.serverListView.setVisibility(View.VISIBLE);
				controller.errorView.setVisibility(View.GONE);
			}
			// Runs in both branches, so button state follows the network flag even when the list
			// is empty.
			ServerListController3.setButtonsEnabledStatic(controller.networkAvailable);
		}
			break;
		}
	}
}
