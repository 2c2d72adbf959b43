/*
 * Posted 5000 ms after refreshServers. A null or empty adapter list brings up the add-server
 * prompt in place of the network-off view, and the progress bar is hidden in every case.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

import renterix.me.model.Server;

final class EmptyCheckAfterRefresh implements Runnable {
	final ServerListController2 controller;

	EmptyCheckAfterRefresh(ServerListController2 controllerParam) {
		this.controller = controllerParam;
	}

	@Override
	public void run() {
		List<Server> servers = this.controller.adapter.getItems();
		if (servers == null || servers.size() == 0) {
			this.controller.emptyView4.setVisibility(View.GONE);
			this.controller.addServerView.setVisibility(View.VISIBLE);
		}
		this.controller.progressBar.setVisibility(View.INVISIBLE);
	}
}
