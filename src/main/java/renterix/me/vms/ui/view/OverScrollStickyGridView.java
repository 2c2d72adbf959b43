/*
 * An API 9+ sticky header grid that, after its normal overscroll handling, reports each overscroll
 * to the pull-to-refresh library's OverscrollHelper so the owning pull-to-refresh view can react
 * to it.
 */
package renterix.me.vms.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;

@TargetApi(9)
final class OverScrollStickyGridView extends InternalStickyGridView {
    final PullToRefreshHeadStickyGridView owner3;
    
	public OverScrollStickyGridView(PullToRefreshHeadStickyGridView owner, Context context, AttributeSet attrs) {
		super(owner, context, attrs);
		this.owner3 = owner;
	}

	@Override
	protected final boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		// The helper takes the x values before the y values, unlike overScrollBy; the super result
		// is returned unchanged.
		OverscrollHelper.overScrollBy(owner3, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
		return returnValue;
	}
}
