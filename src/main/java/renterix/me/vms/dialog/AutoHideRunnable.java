/*
 * Posted 3000 ms after a refresh starts, it clears the refreshing flag and stops the refresh
 * button's spin so that another refresh can begin.
 */
package renterix.me.vms.dialog;

final class AutoHideRunnable implements Runnable {
	final PlayToDialog dialog;
	AutoHideRunnable(PlayToDialog d) {
		dialog = d;
	}

	@Override
	public
	void run() {
		dialog.refreshing = false;
		dialog.refreshButton.clearAnimation();
	}
}
