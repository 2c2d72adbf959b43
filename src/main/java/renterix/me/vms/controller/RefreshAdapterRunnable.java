/*
 * Posted to the UI thread by addServer; it pushes the controller's serverList into its adapter.
 */
package renterix.me.vms.controller;

final class RefreshAdapterRunnable implements Runnable {
	final ServerListController3 controller;

	RefreshAdapterRunnable(ServerListController3 controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.serverAdapter.setItems(controller.serverList, true);
	}
}
