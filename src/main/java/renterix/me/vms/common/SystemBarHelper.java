/*
 * init sets the window flag and measures the bars. getConfig measures lazily, so it also works
 * when init was never called.
 */
package renterix.me.vms.common;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Makes the status bar translucent (from API 19) so that content can run under it, and tells
 * the heights of the system bars that content must then leave room for.
 */
public final class SystemBarHelper {

	private final Activity activity;
	private SystemBarHelper$Config config;

	public SystemBarHelper(Activity activity) {
		this.activity = activity;
	}

	public final void init() {
		// Older platforms skip the flag but still get measured heights.
		if (Build.VERSION.SDK_INT >= 19) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		config = new SystemBarHelper$Config(activity.getResources());
	}

	public final SystemBarHelper$Config getConfig() {
		// init always builds a new config, while this method builds one only when none exists yet.
		if (config == null) {
			config = new SystemBarHelper$Config(activity.getResources());
		}
		return config;
	}
}
