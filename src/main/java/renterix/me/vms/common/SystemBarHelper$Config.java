/*
 * Reads both heights once, in the constructor, and keeps them. The constructor is package-private,
 * so instances come from code in this package such as SystemBarHelper.
 */
package renterix.me.vms.common;

import android.content.res.Resources;

/**
 * The heights of the status and navigation bars, as the system's dimensions give them (0 where
 * the system has none).
 */
public final class SystemBarHelper$Config {

	private final int statusBarHeight;
	private final int navBarHeight;

	SystemBarHelper$Config(Resources res) {
		statusBarHeight = systemDimension(res, "status_bar_height");
		navBarHeight = systemDimension(res, "navigation_bar_height");
	}

	private static int systemDimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// getIdentifier returns 0 when the platform defines no such dimension, which gives a
		// height of 0 here.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public final int getStatusBarHeight() {
		return statusBarHeight;
	}

	public final int getNavBarHeight() {
		return navBarHeight;
	}
}
