/*
 * Posted to the UI handler after each scanned entry; it copies into the adapter's list every
 * collected play item the view doesn't show yet.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.List;

final class ListUpdateRunnable2 implements Runnable {
	ListUpdateRunnable2(PlayToScanTask task) {
		this.task = task;
	}

	final PlayToScanTask task;

	@Override
	public void run() {
		List items = task.controller.adapter.getItems();
		// Installs a new list when the adapter has none, so the copy loop has a target.
		if (items == null) {
			items = new ArrayList();
			task.controller.adapter.setItems(items, true);
		}
		// Adds every collected item not yet shown, in the order collected.
		if (task.controller.playItems.size() > items.size()) {
			// Indexing by the shown count keeps the order: with 3 collected and 1 shown, items 1
			// and 2 are appended.
			while (task.controller.playItems.size() > items.size()) {
				items.add(task.controller.playItems.get(items.size()));
			}
			task.controller.adapter.notifyDataSetChanged();
		}
	}
}
