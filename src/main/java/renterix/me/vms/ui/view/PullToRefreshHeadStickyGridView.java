/*
 * Builds its inner grid the same way as the list wrapper: createRefreshableView picks the grid
 * class by SDK level and gives it the library's gridview id, and pulls run vertically. The Mode
 * and AnimationStyle constructors pass their settings straight to the library base.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh wrapper around a HeaderGridView whose inner grid is InternalStickyGridView or,
 * from GINGERBREAD on, OverScrollStickyGridView.
 */
public class PullToRefreshHeadStickyGridView extends
		PullToRefreshAdapterViewBase<HeaderGridView> {

	public PullToRefreshHeadStickyGridView(Context context) {
		super(context);
	}

	public PullToRefreshHeadStickyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshHeadStickyGridView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	public PullToRefreshHeadStickyGridView(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	@Override
	protected final HeaderGridView createRefreshableView(
			Context context, AttributeSet attrs) {
		HeaderGridView gv;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			gv = new OverScrollStickyGridView(this, context, attrs);
		} else {
			gv = new InternalStickyGridView(this, context, attrs);
		}
		// The id comes from the library's resources, not from this app's.
		gv.setId(com.handmark.pulltorefresh.library.R.id.gridview);
		return gv;
	}
}
