/*
 * Posted to the "down" thread after a running task has already left the visible list; removes that
 * task from the store while holding the controller's lock.
 */
package renterix.me.vms.controller;

import org.selvevel.download.VmfDownloadJob;

final class DeleteTaskRunnable implements Runnable {
	final VmfDownloadJob a;
	final MobileSyncController b;

	DeleteTaskRunnable(MobileSyncController controller, VmfDownloadJob task) {
		b = controller;
		a = task;
	}

	@Override
	public final void run() {
		synchronized (b.lock) {
			b.removeTask(a);
		}
	}
}
