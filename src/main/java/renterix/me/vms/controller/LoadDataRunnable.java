/*
 * Runs on the "down" thread: reads either the finished or the running tasks from the store, chosen
 * by mType, and hands the result to the UI thread through UpdateListRunnable2.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.List;

import org.selvevel.download.VmfDownloadJob;
import renterix.me.vms.lib.util.Logger;

final class LoadDataRunnable implements Runnable {
	final MobileSyncController a;

	LoadDataRunnable(MobileSyncController controller) {
		a = controller;
	}

	@Override
	public final void run() {
		List<VmfDownloadJob> list = null;
		switch (a.mType) {
			case 0:
				list = a.downloadStore.getFinishedTasks();
				break;
			case 1:
				list = a.downloadStore.getRunningTasks();
				break;
		}
		// list stays null when mType is neither 0 nor 1, or when the store returns no list.
		Logger.debug("MobileSyncController  loadData() downloadjobs.size()=" + (list != null ? list.size() : 0));
		// A fresh list that is never null, so the adapter gets its own list object and an absent
		// store list arrives as empty, which shows the empty view.
		List<VmfDownloadJob> arrayList = new ArrayList<VmfDownloadJob>();
		if (list != null) {
			arrayList.addAll(list);
		}
		a.activity.runOnUiThread(new UpdateListRunnable2(a, arrayList));
	}
}
