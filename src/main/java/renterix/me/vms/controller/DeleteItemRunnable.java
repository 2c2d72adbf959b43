/*
 * Posted to the "down" thread by onItemClick2; calls deleteItem for one row position while holding
 * the controller's lock.
 */
package renterix.me.vms.controller;

final class DeleteItemRunnable implements Runnable {
	final int a;
	final MobileSyncController b;

	DeleteItemRunnable(MobileSyncController controller, int position) {
		b = controller;
		a = position;
	}

	@Override
	public final void run() {
		synchronized (b.lock) {
			b.deleteItem(a);
		}
	}
}
