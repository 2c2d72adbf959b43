/*
 * Page-change listener for MobileSyncActivity that tracks the selected position and current
 * fragment, then tells that fragment it was selected and should refresh.
 */
package renterix.me.vms.ui.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.fragment.BaseFragment;

final class MobileSyncPageListener implements OnPageChangeListener {
	final MobileSyncActivity activity;

	MobileSyncPageListener(MobileSyncActivity mobileSyncActivity) {
		this.activity = mobileSyncActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int position) {
		Logger.debug("MobileSyncActivity setOnPageChangeListener position=="
				+ position);
		activity.currentPosition = position;
		// The fragment comes from the pager's current item and must not be null, since both
		// callbacks below run without a check.
		BaseFragment fragment = activity.getFragmentAt(activity.viewPager.getCurrentItem());
		activity.currentFragment = fragment;
		// onPageSelected always runs before onPageRefresh.
		fragment.onPageSelected();
		fragment.onPageRefresh();
	}

}
