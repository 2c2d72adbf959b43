/*
 * Keeps the IndicatorView in step with the tips pager by passing each selected page index to
 * setPosition; scroll events are ignored.
 */
package renterix.me.vms.ui.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import renterix.me.vms.ui.view.IndicatorView;

final class TipsPageListener implements OnPageChangeListener {
	final IndicatorView indicator;
	final PlayerUpdateTipsActivity activity;

	TipsPageListener(PlayerUpdateTipsActivity playerUpdateTipsActivity,
			IndicatorView indicatorView) {
		this.activity = playerUpdateTipsActivity;
		this.indicator = indicatorView;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int position) {
		// Selecting the third page, for example, passes 2.
		indicator.setPosition(position);
	}

}
