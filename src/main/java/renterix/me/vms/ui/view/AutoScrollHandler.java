/*
 * Advances the wrapped auto-scroll pager on each message whose what is 0, then schedules the next
 * advance, forming a repeating timer loop.
 */
package renterix.me.vms.ui.view;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler {
	final AutoScrollViewPager pager;

	private AutoScrollHandler(final AutoScrollViewPager autoscroll) {
		pager = autoscroll;
	}

	AutoScrollHandler(final AutoScrollViewPager autoscroll, byte unused) {
		this(autoscroll);
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0:
				pager.scrollToNextItem();
				// Re-arming after every scroll keeps the loop running with pager.interval between
				// steps; other what values are ignored and do not re-arm.
				pager.scheduleNext(pager.interval);
				break;
			default:
				break;
		}
	}
}
