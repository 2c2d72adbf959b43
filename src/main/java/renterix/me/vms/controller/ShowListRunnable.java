/*
 * Redraws the list after addOrUpdateServer adds or updates a server, and hides both empty-state
 * views since a server is now listed. Does nothing when no adapter exists.
 */
package renterix.me.vms.controller;

import android.view.View;

final class ShowListRunnable implements Runnable {
	final ServerListController2 controller;

	ShowListRunnable(ServerListController2 controllerParam) {
		this.controller = controllerParam;
	}

	@Override
	public void run() {
		if (null != this.controller.adapter) {
			this.controller.adapter.notifyDataSetChanged();
			this.controller.emptyView4.setVisibility(View.GONE);
			this.controller.addServerView.setVisibility(View.GONE);
		}
	}
}
