/*
 * Timer task that clears ExitFragment's static exit flag, closing the window for a second exit
 * tap.
 */
package renterix.me.vms.ui.fragment;

import java.util.TimerTask;

final class ResetExitTask extends TimerTask {
	
	final ExitFragment outer;
	
	ResetExitTask(ExitFragment outer) {
        this.outer = outer;
    }
	
	@Override
	public final void run() {
		ExitFragment.exitPending = false;
	}
}
