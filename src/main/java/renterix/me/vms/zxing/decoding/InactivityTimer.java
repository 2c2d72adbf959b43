/*
 * Finishes the activity once five minutes pass with no call to onActivity, by keeping one delayed
 * post of itself on the main looper.
 */
package renterix.me.vms.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five minutes without a decoded code, so the camera is not left on.
 */
public final class InactivityTimer implements Runnable {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	public void onActivity() {
		// Removing first keeps a single pending post, so each call restarts the full five minutes.
		handler.removeCallbacks(this);
		handler.postDelayed(this, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		// Cancels the pending finish; a later onActivity arms it again.
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		activity.finish();
	}
}
