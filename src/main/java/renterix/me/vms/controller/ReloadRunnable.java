/*
 * Dismisses the owning page's popup when run.
 */
package renterix.me.vms.controller;

final class ReloadRunnable implements Runnable {
	private final BaseDetailPage owner;
	ReloadRunnable(BaseDetailPage owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.dismissPopup();
	}
}
