/*
 * Turns a 0 to 100 integer animation into progress on a banner's progress bar, interpolating
 * between a fixed start and end value on each frame.
 */
package renterix.me.vms.ui.view;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;

final class BannerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final BannerView banner;
     final  int startValue;
     final  int endValue;
     private IntEvaluator evaluator;

     BannerAnimationListener(BannerView banner, int startValue,
			int endValue) {
		 this.banner = banner;
		this.startValue = startValue;
		this.endValue = endValue;
		evaluator = new IntEvaluator();
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// the animated value runs from 0 to 100
		float fraction = (Integer) animation.getAnimatedValue()
				/ (float) 100;
		int mPercent = evaluator.evaluate(fraction, this.startValue,
				this.endValue);
		this.banner.progressBar.setProgress(mPercent);
	}
}
