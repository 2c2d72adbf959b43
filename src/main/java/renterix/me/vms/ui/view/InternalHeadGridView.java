/*
 * A header grid used inside PullToRefreshHeadGridView: the public setEmptyView goes to the owner,
 * while setEmptyViewInternal reaches the grid's own empty-view handling, as the pull-to-refresh
 * library's EmptyViewMethodAccessor contract expects.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

class InternalHeadGridView extends HeaderGridView implements EmptyViewMethodAccessor {
    final PullToRefreshHeadGridView owner;
    
	public InternalHeadGridView(PullToRefreshHeadGridView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	@Override
	public void setEmptyView(View emptyView) {
		this.owner.setEmptyView(emptyView);
	}

	@Override
	public void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}
}
