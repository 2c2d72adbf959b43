/*
 * Redraws the server list on the UI thread after removeServer drops a row while no session is
 * stored. Does nothing when no adapter exists.
 */
package renterix.me.vms.controller;

final class NotifyAdapterRemoveRunnable implements Runnable {
	final ServerListController2 controller;

	NotifyAdapterRemoveRunnable(ServerListController2 controllerParam) {
		this.controller = controllerParam;
	}

	@Override
	public void run() {
		if (null != this.controller.adapter) {
			this.controller.adapter.notifyDataSetChanged();
		}
	}
}
