/*
 * Runs on the UI thread with the copy made by LoadDataRunnable: a non-empty list becomes the
 * adapter's items and the adapter is set on listView again; an empty one shows the empty view.
 */
package renterix.me.vms.controller;

import java.util.List;

import org.selvevel.download.VmfDownloadJob;

final class UpdateListRunnable2 implements Runnable {
	final List<VmfDownloadJob> a;
	final MobileSyncController b;

	UpdateListRunnable2(MobileSyncController controller, List<VmfDownloadJob> list) {
		b = controller;
		a = list;
	}

	@Override
	public final void run() {
		if (a != null && a.size() != 0) {
			b.showList();
			b.adapter.setItems(a, false);
			b.listView.setAdapter(b.adapter);
		} else {
			b.showEmptyView();
		}
	}
}
