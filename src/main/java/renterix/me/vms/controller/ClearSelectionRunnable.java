/*
 * Stops the server list adapter's loading state on the UI thread once addOrUpdateServer sees the
 * stored session server again. Does nothing when no adapter exists.
 */
package renterix.me.vms.controller;

final class ClearSelectionRunnable implements Runnable {
	final ServerListController2 controller;

	ClearSelectionRunnable(ServerListController2 controllerParam) {
		this.controller = controllerParam;
	}

	@Override
	public void run() {
		if (null != this.controller.adapter) {
			this.controller.adapter.stopLoading();
		}
	}
}
