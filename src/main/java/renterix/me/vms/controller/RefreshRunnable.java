/*
 * Deferred reload: CompositeAllVideoController posts it with a delay, and it calls
 * onRefresh(null).
 */
package renterix.me.vms.controller;

final class RefreshRunnable implements Runnable {
    final CompositeAllVideoController owner;
    RefreshRunnable(CompositeAllVideoController owner) {
        this.owner = owner;
    }
    @Override
	public void run() {
		owner.onRefresh(null);
        
	}
}
