/*
 * Posted to the UI handler five seconds after a network reconnect event; if the adapter still has
 * no items it swaps the no-network view for the empty view, and in any case it hides the progress
 * bar.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

final class EmptyStateRunnable2 implements Runnable {
	EmptyStateRunnable2(NowPlayController controller) {
		this.controller = controller;
	}

	final NowPlayController controller;

	@Override
	public void run() {
		List items = controller.adapter.getItems();
		// A null list counts as empty.
		if (items == null || items.size() == 0) {
			controller.noNetworkView.setVisibility(View.GONE);
			controller.emptyView3.setVisibility(View.VISIBLE);
			controller.noDeviceView.setVisibility(View.INVISIBLE);
		}
		controller.progressBar.setVisibility(View.INVISIBLE);
	}
}
