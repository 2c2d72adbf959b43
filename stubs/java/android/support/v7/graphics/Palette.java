/*
 * Stand-in for the support library's colour palette (its AAR needs newer support classes than the
 * support-v4 r7 jar of this build). generate(bitmap) counts the bitmap's colours in coarse
 * buckets; the vibrant swatch is the most frequent saturated mid-light colour, the muted swatch
 * the most frequent unsaturated mid-light one; either is null when the bitmap has none.
 */
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class Palette {

	private final Swatch vibrant;
	private final Swatch muted;

	private Palette(Swatch vibrant, Swatch muted) {
		this.vibrant = vibrant;
		this.muted = muted;
	}

	/**
	 * Buckets keep 4 bits per channel, about 10000 pixels are sampled, and a swatch is its
	 * bucket's centre colour. The support library quantizes with a modified median cut instead, so
	 * the colours it picks can differ.
	 */
	public static Palette generate(Bitmap bitmap) {
		int[] count = new int[4096];
		int step = Math.max(1, (int) Math.sqrt((double) bitmap.getWidth() * bitmap.getHeight() / 10000));
		for (int y = 0; y < bitmap.getHeight(); y += step) {
			for (int x = 0; x < bitmap.getWidth(); x += step) {
				int c = bitmap.getPixel(x, y);
				count[((Color.red(c) >> 4) << 8) | ((Color.green(c) >> 4) << 4) | (Color.blue(c) >> 4)]++;
			}
		}
		int vibrant = -1, muted = -1;
		float[] hsv = new float[3];
		for (int i = 0; i < count.length; i++) {
			if (count[i] == 0) {
				continue;
			}
			Color.colorToHSV(rgb(i), hsv);
			if (hsv[2] < 0.3f || hsv[2] > 0.9f) {
				continue;
			}
			if (hsv[1] >= 0.35f) {
				if (vibrant < 0 || count[i] > count[vibrant]) vibrant = i;
			} else if (muted < 0 || count[i] > count[muted]) {
				muted = i;
			}
		}
		return new Palette(vibrant < 0 ? null : new Swatch(rgb(vibrant)), muted < 0 ? null : new Swatch(rgb(muted)));
	}

	private static int rgb(int bucket) {
		return Color.rgb(((bucket >> 8) << 4) | 8, (((bucket >> 4) & 15) << 4) | 8, ((bucket & 15) << 4) | 8);
	}

	public Swatch getVibrantSwatch() {
		return vibrant;
	}

	public Swatch getMutedSwatch() {
		return muted;
	}

	public static final class Swatch {
		private final int rgb;

		Swatch(int rgb) {
			this.rgb = rgb;
		}

		public int getRgb() {
			return rgb;
		}
	}
}
