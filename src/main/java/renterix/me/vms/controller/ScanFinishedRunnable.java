/*
 * Posted once a scan has visited every entry; it hides the progress bar and, if no player returned
 * a status, hides the list and shows the empty view.
 */
package renterix.me.vms.controller;

import android.view.View;

final class ScanFinishedRunnable implements Runnable {
	ScanFinishedRunnable(PlayToScanTask task) {
		this.task = task;
	}

	final PlayToScanTask task;

	@Override
	public void run() {
		task.controller.progressBar.setVisibility(View.INVISIBLE);
		if (task.controller.playItems == null || task.controller.playItems.size() == 0) {
			task.controller.emptyView3.setVisibility(View.VISIBLE);
			task.controller.listView.setVisibility(View.GONE);
			task.controller.noDeviceView.setVisibility(View.INVISIBLE);
		}
	}
}
