/*
 * Base for grid pages with pull-to-refresh: the constructor sets the page limit from the screen
 * width, and initPullList wires the pull layout, its inner header grid and scroll handling, and
 * registers this page as the refresh listener.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import renterix.me.phone.R;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.ui.view.HeaderGridView;
import renterix.me.vms.ui.view.PullToRefreshHeadGridView;

public abstract class PullToRefreshGridFragment extends BaseBannerPage implements
		OnRefreshListener<HeaderGridView> {
	protected HeaderGridView gridView;
	protected PullToRefreshHeadGridView pullLayout;
	protected boolean hasMore2;

	public PullToRefreshGridFragment(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		int screenWidth = ScreenUtils.getScreenWidth(this.activity);
		int itemWidth = (int) (this.activity.getResources().getDimension(
				R.dimen.recently_item_width));
		int dpspacing = (int) this.activity.getResources().getDimension(R.dimen.recently_item_spacing);

		// page size: ten rows of as many columns as fit the screen
		int coloumn = (screenWidth + dpspacing) / (itemWidth + dpspacing);
		// Example: a 1080-pixel screen with 300-pixel items and 30-pixel spacing gives
		// (1080+30)/(300+30) = 3 columns, so a page limit of 30.
		this.pageLimit = 10 * coloumn;
	}

	/**
	 * Must be called with the inflated layout before gridView or pullLayout is used.
	 */
	protected final void initPullList(View layout) {
		this.pullLayout = (PullToRefreshHeadGridView) layout
				.findViewById(R.id.gridView);
		// Only pulling down from the top starts a refresh.
		this.pullLayout.setMode(Mode.PULL_FROM_START);
		this.gridView = ( (HeaderGridView) this.pullLayout.getRefreshableView());
		this.gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Pauses image loading while flinging but not during touch scrolling, and forwards scroll
		// events to the page's own listener.
		gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true,
				createScrollListener()));

		this.pullLayout.setOnRefreshListener(this);
	}
}
