/*
 * Deferred task posted by MainPageChangeListener that refreshes whichever fragment is current when
 * it runs, not the one current when it was posted.
 */
package renterix.me.vms.ui.activity;

import renterix.me.vms.ui.fragment.BaseChannelFragment;

final class MainPageRunnable implements Runnable {
	final MainPageChangeListener listener;

	MainPageRunnable(MainPageChangeListener mainPageChangeListener) {
		this.listener = mainPageChangeListener;
	}

	@Override
	public final void run() {
		BaseChannelFragment target = listener.activity.getFragmentAt(listener.activity.viewPager.getCurrentItem());
		// No fragment at that index means no refresh.
		if (target != null) {
			target.refresh();
		}
	}

}
