/*
 * Ease-out quintic curve for animations.
 */
package renterix.me.vms.controller;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float t) {
		// Computes 1 + (t-1)^5, e.g. t 0.5 gives 0.96875, ending at 1 when t is 1.
		return 1.0f + ((t -= 1.0f) * t * t * t * t);
	}
}
