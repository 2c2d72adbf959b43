/*
 * Decodes bitmaps from drawable resources and wraps bitmaps as drawables, both using the context's
 * Resources so density scaling matches the screen.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmaps decoded from the app's resources.
 */
public final class BitmapUtils {

	/**
	 * Decodes a drawable resource in RGB_565; null when it is no bitmap (a shape or selector).
	 */
	public static Bitmap decodeResource(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and no alpha channel, so transparent parts of the
		// image are lost.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Returns null when the resource cannot be decoded into a bitmap.
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	/**
	 * The bitmap as a drawable sized for the context's screen density.
	 */
	public static Drawable toDrawable(Bitmap bitmap, Context context) {
		return new BitmapDrawable(context.getResources(), bitmap);
	}
}
