/*
 * Turns one seek-status reply into the bar's progress position and time labels on the UI thread.
 */
package renterix.me.vms.controller;

import org.selvevel.lib.rpc.SeekStatusRequest;
import renterix.me.vms.lib.util.StringUtils;

final class ProgressUpdater2 implements Runnable {
	private final MovieBarController owner;
	private final SeekStatusRequest progress;

	ProgressUpdater2(MovieBarController movieBarPlayController, SeekStatusRequest status) {
		owner = movieBarPlayController;
		progress = status;
	}

	@Override
	public void run() {
		if (progress != null){
			long lProgress = progress.duration;
			long lCurrent = progress.position;
			// A zero or negative duration skips the update, which also avoids dividing by zero.
			if ( lProgress > 0 ){
				// Scales to the bar's 0 to 1000 range in long arithmetic: position 30000 of
				// duration 120000 gives 30000*1000/120000 = 250.
				long lPlayProgress = lCurrent*1000/lProgress;
				owner.progressBar.setProgress((int) lPlayProgress);
				String where = StringUtils.formatDuration(lCurrent);
				if (owner.currentTimeText != null)
					owner.currentTimeText.setText(where);
				if (owner.totalTimeText != null)
					owner.totalTimeText.setText(StringUtils.formatDuration(lProgress));
			}
		}
	}
}
