/*
 * A Scroller that ignores the requested duration, so every scroll lasts one second whatever its
 * distance.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.widget.Scroller;

/**
 * A scroller that always scrolls with a fixed duration.
 */
public final class FixedDurationScroller extends Scroller {
	private double scrollFactor = 1;

	public FixedDurationScroller(final Context context) {
		super(context);
	}

	public final void setScrollFactor(final double scrollFactor) {
		this.scrollFactor = scrollFactor;
	}

	@Override
	public final void startScroll(final int startX, final int startY,
			final int dx, final int dy, final int duration) {
		// A short 10 px scroll and a full-page scroll both take 1000 ms here.
		int scrollDuration = 1000;
		super.startScroll(startX, startY, dx, dy, scrollDuration);
	}
}
