/*
 * Hands the list that addOrUpdateServer just created to the adapter on the UI thread, for the case
 * where the adapter had no list yet.
 */
package renterix.me.vms.controller;

final class SetServersRunnable implements Runnable {
	final ServerListController2 controller;

	SetServersRunnable(ServerListController2 controllerParam) {
		this.controller = controllerParam;
	}

	@Override
	public void run() {
		this.controller.adapter.setItems(this.controller.cachedServers, true);
	}
}
