package renterix.me.vms.controller;

import java.util.List;

import org.selvevel.download.VmfDownloadJob;

/**
 * Runs on the UI thread after deleteItem and falls back to the empty view once the last item is
 * gone.
 */
final class RefreshListRunnable2 implements Runnable {
	final MobileSyncController a;

	RefreshListRunnable2(MobileSyncController syncControllerPhone) {
		a = syncControllerPhone;
	}

	@Override
	public final void run() {
		List<VmfDownloadJob> list = a.adapter.getItems();
		if (list != null && list.size() != 0) {
			a.adapter.notifyDataSetChanged();
		} else {
			a.showEmptyView();
		}
	}
}
