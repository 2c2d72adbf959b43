package renterix.me.vms.controller;

import java.util.List;

import org.selvevel.download.VmfDownloadJob;

/**
 * Runs on the UI thread after deleteItem: removes the deleted item from the list and falls back to
 * the empty view once the last item is gone.
 */
final class RefreshListRunnable2 implements Runnable {
	final MobileSyncController a;
	final VmfDownloadJob b;

	RefreshListRunnable2(MobileSyncController syncControllerPhone, VmfDownloadJob task) {
		a = syncControllerPhone;
		b = task;
	}

	@Override
	public final void run() {
		List<VmfDownloadJob> list = a.adapter.getItems();
		if (list != null) {
			list.remove(b);
		}
		if (list != null && list.size() != 0) {
			a.adapter.notifyDataSetChanged();
		} else {
			a.showEmptyView();
		}
	}
}
