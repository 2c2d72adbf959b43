/*
 * Message handler that drives SplashActivity's start-up. It runs the server check on request and
 * keeps polling until both the server and the configuration are ready, then navigates on.
 */
package renterix.me.vms.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SplashHandler extends Handler {

	/**
	 * Held weakly so that queued messages do not keep the activity alive; once it has been
	 * collected, every message is ignored.
	 */
	private final WeakReference<SplashActivity> activityRef;

	public SplashHandler(SplashActivity activity) {
		activityRef = new WeakReference<SplashActivity>(activity);
	}

	@SuppressLint("NewApi")
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		SplashActivity activity = activityRef.get();
		if (activity != null) {
			if (msg.what == SplashActivity.MSG_NAVIGATE) {
				// Until both flags are true, the navigate message re-posts itself every
				// splashDelay ms, so navigation happens on the first poll after both become ready.
				if (activity.serverFound && activity.configReady) {
					activity.navigateNext();
				} else {
					sendEmptyMessageDelayed(SplashActivity.MSG_NAVIGATE, activity.splashDelay);
				}
			} else if (msg.what == SplashActivity.MSG_CHECK) {
				activity.checkServer();
			}
		}
	}

}
