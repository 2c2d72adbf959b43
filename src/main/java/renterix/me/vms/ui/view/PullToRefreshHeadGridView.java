/*
 * Pull-to-refresh wrapper whose refreshable child is a HeaderGridView, so the grid can carry
 * header views. The pull direction is fixed to vertical. The child grid is chosen by platform
 * level and tagged with the library's grid id.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新GridView可以添加head
 */
public class PullToRefreshHeadGridView extends
		PullToRefreshAdapterViewBase<HeaderGridView> {

	public PullToRefreshHeadGridView(Context context) {
		super(context);
	}

	public PullToRefreshHeadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshHeadGridView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	public PullToRefreshHeadGridView(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		// Declared final, so subclasses cannot switch the pull to horizontal.
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	@Override
	protected final HeaderGridView createRefreshableView(
			Context context, AttributeSet attrs) {
		HeaderGridView gv;
		// On Gingerbread and newer, the over-scroll variant is used; older platforms get the
		// internal variant. Both receive this wrapper so they can report back to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			gv = new OverScrollHeadGridView(this, context, attrs);
		} else {
			gv = new InternalHeadGridView(this, context, attrs);
		}
		// Gives the created grid the fixed gridview id from the library's resources.
		gv.setId(com.handmark.pulltorefresh.library.R.id.gridview);
		return gv;
	}
}
