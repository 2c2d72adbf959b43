/*
 * Loading timeout, posted 3000 ms after a connect attempt begins. If the session type is still 0
 * it shows the disconnect tip, and in both cases it then stops the loading row and redraws the
 * list.
 */
package renterix.me.vms.controller;

import renterix.me.phone.R;

final class RetryLoadRunnable implements Runnable {
	final ServerListController2 controller;

	RetryLoadRunnable(ServerListController2 controllerParam) {
		this.controller = controllerParam;
	}

	@Override
	public void run() {
		int type = this.controller.serverStore.getSessionType();
		if (type == 0) {
			this.controller.showMessage(R.string.tip_connect_disconnect);
		}
		this.controller.adapter.stopLoading();
		this.controller.adapter.notifyDataSetChanged();
	}
}
