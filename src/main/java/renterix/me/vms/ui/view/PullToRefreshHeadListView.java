/*
 * The library's base class calls createRefreshableView to build the inner list and
 * getPullToRefreshScrollDirection to learn which way pulls run. The inner list carries the id
 * android.R.id.list. InternalListView hands setEmptyView to the wrapper and offers
 * setEmptyViewInternal for ListView's own empty-view handling.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

/**
 * Pull-to-refresh wrapper around a ListView whose inner list is InternalListView or, from
 * GINGERBREAD on, OverScrollHeadListView.
 */
public class PullToRefreshHeadListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshHeadListView(Context context) {
		super(context);
	}

	public PullToRefreshHeadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	@Override
	protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv;
		// The list class depends only on the running SDK level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new OverScrollHeadListView(this, context, attrs);
		} else {
			lv = new InternalListView(this, context, attrs);
		}
		lv.setId(android.R.id.list);
		return lv;
	}

	/**
	 * The list inside; empty-view calls are routed through the owner.
	 */
	static class InternalListView extends ListView implements EmptyViewMethodAccessor {
		final PullToRefreshHeadListView owner;

		InternalListView(PullToRefreshHeadListView owner, Context context, AttributeSet attrs) {
			super(context, attrs);
			this.owner = owner;
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Empty views set on the inner list go to the wrapper instead of the list.
			owner.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			// Calls ListView's own setEmptyView; calling the overridden one here would bounce back
			// to the owner.
			super.setEmptyView(emptyView);
		}
	}
}
