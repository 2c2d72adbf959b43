/*
 * Posted to the UI thread after a server is removed; it redraws ServerListController3's adapter
 * when that adapter exists.
 */
package renterix.me.vms.controller;

final class NotifyAdapterRunnable3 implements Runnable {
	final ServerListController3 controller;

	NotifyAdapterRunnable3(ServerListController3 controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
        if (controller.serverAdapter != null) {
            controller.serverAdapter.notifyDataSetChanged();
        }
	}
}
