/*
 * An API 9+ list that caps each vertical overscroll step before both the list's own handling and
 * the report to OverscrollHelper for the owning pull-to-refresh view.
 */
package renterix.me.vms.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(9)
final class OverScrollHeadListView extends PullToRefreshHeadListView.InternalListView {
    final PullToRefreshHeadListView owner;
    
	public OverScrollHeadListView(PullToRefreshHeadListView owner, Context context, AttributeSet attrs) {
		super(owner, context, attrs);
		this.owner = owner;
	}

	@Override
	protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// Limits deltaY to the range -30 to 30, so 75 becomes 30 and -12 stays -12; deltaX passes
		// unchanged, and both calls see the same clamped value.
		final int newDeltaY = Math.max(-30, Math.min(30, deltaY));

		final boolean returnValue = super.overScrollBy(deltaX, newDeltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);

		OverscrollHelper.overScrollBy(this.owner, deltaX, scrollX, newDeltaY, scrollY, isTouchEvent);
		
		return returnValue;
	}
}
