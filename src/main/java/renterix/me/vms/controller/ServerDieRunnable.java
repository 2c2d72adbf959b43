/*
 * Runs when the stored session server leaves the network. Its row stays in the list and is
 * redrawn, and the disconnect tip is shown.
 */
package renterix.me.vms.controller;

import renterix.me.phone.R;

final class ServerDieRunnable implements Runnable {
	final ServerListController2 controller;

	ServerDieRunnable(ServerListController2 controllerParam) {
		this.controller = controllerParam;
	}

	@Override
	public void run() {
		if (null != this.controller.adapter) {
			this.controller.adapter.notifyDataSetChanged();
		}
		this.controller.showMessage(R.string.tip_connect_disconnect);
	}
}
