/*
 * Posted task that runs a full reload of PrivVideoPathsController through its pull-to-refresh
 * handler, passing a null view.
 */
package renterix.me.vms.controller;

final class RefreshRunnable4 implements Runnable {
	final PrivVideoPathsController controller;

	RefreshRunnable4(PrivVideoPathsController paramPrivVideoPathsController) {
		controller = paramPrivVideoPathsController;
	}

	@Override
	public final void run() {
		this.controller.onRefresh(null);
	}
}
