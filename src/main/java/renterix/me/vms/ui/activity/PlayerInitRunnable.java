/*
 * Sets up the native player core for SplashActivity. It points the player's log output at the
 * app's Log cache directory, sets the cache folder when one exists, and then initialises the core.
 */
package renterix.me.vms.ui.activity;

import java.io.File;

import org.selvevel.player.RenterixPlayer;

import renterix.me.vms.lib.util.StorageDirs;

final class PlayerInitRunnable implements Runnable {
	final SplashActivity activity;

	PlayerInitRunnable(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void run() {
		File log = StorageDirs.getAppCacheDir(
				activity.getApplicationContext(), "/Log");
		// With no Log directory nothing is configured and the core is not initialised.
		if (log != null) {
			// The log folder is passed with a trailing slash, the cache folder without one.
			RenterixPlayer.ntSetLogFolder(log.getAbsolutePath() + "/");
			File cache = StorageDirs.getAppCacheDir(
					activity, "/cache");
			if (cache != null) {
				RenterixPlayer.ntSetBDCacheFolder(cache
						.getAbsolutePath());
			}
			RenterixPlayer.ntInitPlayerCore(activity.getApplicationContext());
		}
	}

}
