/*
 * Runs on the "down" thread for each row deleted from the edit bar, holding the lock: running
 * tasks are removed from the store, finished ones go through removeTaskRecord, then the UI refresh
 * is posted.
 */
package renterix.me.vms.controller;

import org.selvevel.download.VmfDownloadJob;

final class RemoveTaskRunnable implements Runnable {
	final VmfDownloadJob a;
	final MobileSyncController b;

	RemoveTaskRunnable(MobileSyncController controller,  VmfDownloadJob task) {
		b = controller;
		a = task;
	}

	@Override
	public final void run() {
		synchronized (b.lock) {
			if (b.mType == 1) {
				b.removeTask(a);
			} else if (b.mType == 0) {
				b.removeTaskRecord(a);
			}
			b.refreshState();
		}
	}
}
