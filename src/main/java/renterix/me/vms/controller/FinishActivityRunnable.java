/*
 * Finishes the controller's activity when run, unless there is none or it is already finishing.
 */
package renterix.me.vms.controller;

final class FinishActivityRunnable implements Runnable {

	final PrivVideoController controller;

	FinishActivityRunnable(PrivVideoController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		if (controller.activity != null && !controller.activity.isFinishing()) {
			controller.activity.finish();
		}
	}
}
