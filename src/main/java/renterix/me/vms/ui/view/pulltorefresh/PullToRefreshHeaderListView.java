/*
 * Plugs a PinnedSectionListView into the pull-to-refresh library as its refreshable view, pulled
 * along the vertical axis. createRefreshableView builds the inner InternalListView. That view
 * sends public setEmptyView calls up to the owner and gives the owner a separate call that sets
 * the list's own empty view. It also passes each overscroll to OverscrollHelper so the owner can
 * respond to pulls past the list's ends.
 */
package renterix.me.vms.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh wrapper around a PinnedSectionListView.
 */
public class PullToRefreshHeaderListView extends PullToRefreshAdapterViewBase<PinnedSectionListView> {

	public PullToRefreshHeaderListView(Context context) {
		super(context);
	}

	public PullToRefreshHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshHeaderListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	@Override
	public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	@Override
	protected PinnedSectionListView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedSectionListView list = new InternalListView(context, attrs);
		// Gives the list the platform's list id so it can be looked up by that id.
		list.setId(android.R.id.list);
		return list;
	}

	/**
	 * The list inside: empty-view calls go through the owner, and edge overscroll is reported to
	 * it.
	 */
	final class InternalListView extends PinnedSectionListView implements EmptyViewMethodAccessor {

		InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// The empty view is handed to the owning pull-to-refresh container rather than set on
			// the list itself.
			PullToRefreshHeaderListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// The owner uses this path to attach the view to the ListView itself; calling
			// setEmptyView here would only bounce back to the owner.
			super.setEmptyView(emptyView);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// The list performs its own overscroll first, and its result is what is returned; the
			// helper call only passes the same values to the owner.
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshHeaderListView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
			return returnValue;
		}
	}
}
