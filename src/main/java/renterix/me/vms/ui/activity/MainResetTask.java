/*
 * TimerTask that, when the timer fires, clears the static MainActivity.exitPending flag.
 */
package renterix.me.vms.ui.activity;

import java.util.TimerTask;

final class MainResetTask extends TimerTask {
	final MainActivity activity;

	MainResetTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.exitPending = false;
	}

}
