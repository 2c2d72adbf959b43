/*
 * Runnable that, when run, hands the SplashActivity it was built with to
 * SplashActivity.setConfigReady; it holds no other state.
 */
package renterix.me.vms.ui.activity;

/**
 * Runs on the UI thread once the startup initializer has finished its work: the splash may now
 * navigate as far as the config is concerned.
 */
final class SplashUiTask implements Runnable {
	final SplashActivity activity;

	SplashUiTask(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void run() {
		SplashActivity.setConfigReady(activity);
	}

}
