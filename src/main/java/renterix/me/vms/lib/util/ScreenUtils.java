/*
 * Reads the current display's width and height in pixels from the context's resources; the values
 * change with orientation.
 */
package renterix.me.vms.lib.util;

import android.content.Context;

/**
 * The size of the screen in pixels.
 */
public final class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
