/*
 * Posted to the UI handler at the end of a direct-connect query; it shows the newest collected
 * play item in the adapter, hides the progress bar, and falls back to the empty view when nothing
 * was collected.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class ListAppendRunnable implements Runnable {
	ListAppendRunnable(PlayToConnectTask task) {
		this.task = task;
	}

	final PlayToConnectTask task;

	@Override
	public void run() {
		List items = task.controller.adapter.getItems();
		// Installs a new list when the adapter has none, so the append below has a target.
		if (items == null) {
			items = new ArrayList();
			task.controller.adapter.setItems(items, true);
		}
		// Appends only the last collected item; even with three collected and none shown, just one
		// item is added.
		if (task.controller.playItems.size() > items.size()) {
			items.add(task.controller.playItems.get((task.controller.playItems.size() - 1)));
			task.controller.adapter.notifyDataSetChanged();
		}
		task.controller.progressBar.setVisibility(View.INVISIBLE);
		if (task.controller.playItems == null || task.controller.playItems.size() == 0) {
			task.controller.emptyView3.setVisibility(View.VISIBLE);
			task.controller.listView.setVisibility(View.GONE);
			task.controller.noDeviceView.setVisibility(View.INVISIBLE);
		}
	}
}
