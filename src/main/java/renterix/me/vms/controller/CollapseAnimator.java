/*
 * Animates the stretched poster of a BaseDetailPage back to its normal height after a pull-down.
 * start captures the current stretch and content offset, then run reposts itself on the poster
 * view each frame until the scale reaches 1.
 */
package renterix.me.vms.controller;

import android.os.SystemClock;

final class CollapseAnimator implements Runnable {
	private final BaseDetailPage owner;
	protected long startTime;
	protected long duration;
	protected float scale;
	protected boolean finished;
	protected float startTranslation;

	CollapseAnimator(BaseDetailPage owner) {
		this.owner = owner;
		// Starts finished so run does nothing before start is called.
		finished = true;
	}

	@Override
	public final void run() {

		if (owner.posterImage == null) {
			return;
		}

		if (finished || scale <= 1.0) {
			return;
		}

		// Elapsed fraction of the 180 ms duration; it can exceed 1, which drives the scale below 1
		// and ends the loop.
		float t = ((float) SystemClock.currentThreadTimeMillis() - startTime) / duration;
		// Eases from the starting scale down to 1: with scale 1.5, t 0 gives 1.5 and t 1 gives
		// 1.0.
		float posterScale = scale - (scale - 1.0f) * BaseDetailPage.interpolator.getInterpolation(t);

		if (posterScale > 1.0f) {
			owner.scrollLayoutParams.height = (int) (posterScale * owner.posterHeight);
			owner.posterImage.setLayoutParams(owner.scrollLayoutParams);
			// The content offset shrinks toward 0 on the same curve as the poster height.
			owner.contentLayout.setTranslationY(startTranslation * (1.0f - BaseDetailPage.interpolator.getInterpolation(t)));
			owner.posterImage.post(CollapseAnimator.this);
		} else {
			finished = true;
		}
	}

	public final void start() {
		if (owner.posterImage == null) {
			return;
		}

		startTime = SystemClock.currentThreadTimeMillis();
		duration = 180;
		// Current stretch ratio, e.g. bottom 600 over posterHeight 400 gives 1.5; a ratio of 1 or
		// less makes run stop at once.
		scale = (float) owner.posterImage.getBottom() / owner.posterHeight;
		finished = false;
		startTranslation = owner.contentLayout.getTranslationY();

		owner.posterImage.post(CollapseAnimator.this);
	}
}
