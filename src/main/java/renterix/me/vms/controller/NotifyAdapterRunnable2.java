/*
 * Redraws the server list on the UI thread after removeServer drops a row other than the stored
 * session. Does nothing when no adapter exists.
 */
package renterix.me.vms.controller;

final class NotifyAdapterRunnable2 implements Runnable {
	final ServerListController2 controller;

	NotifyAdapterRunnable2(ServerListController2 controllerParam) {
		this.controller = controllerParam;
	}

	@Override
	public void run() {
		if (null != this.controller.adapter) {
			this.controller.adapter.notifyDataSetChanged();
		}
	}
}
