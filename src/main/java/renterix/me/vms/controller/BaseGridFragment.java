/*
 * Builds a pull-to-refresh grid page on top of a banner page. The constructor works out how many
 * thumbnail columns fit the screen width and sizes pageLimit from that. initView wires the refresh
 * layout, its grid, the scroll listener and the refresh callback. showLoading and showList then
 * switch between the loading, empty and grid views. refreshLayout stays null until initView runs,
 * so before that the two show methods only touch the loading and empty views.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

import renterix.me.phone.R;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.ui.view.HeaderGridView;
import renterix.me.vms.ui.view.PullToRefreshHeadGridView;

public abstract class BaseGridFragment extends BaseBannerPage implements
		OnRefreshListener<HeaderGridView> {

	protected HeaderGridView gridView;

	protected int columnCount;
	protected boolean loadingEnabled;
	protected PullToRefreshHeadGridView refreshLayout;

	public BaseGridFragment(FragmentActivity activity, Handler resultProxy) {
		super(activity,resultProxy);

		int screenWidth = ScreenUtils.getScreenWidth(this.activity);
		int itemWidth = (int) this.activity.getResources().getDimension(
				R.dimen.movie_thumbnail_width);
		int gap = (int) this.activity.getResources().getDimension(
				R.dimen.normal_picture_space);

		// n items with gaps take n*item+(n-1)*gap pixels, so this is the largest n that fits;
		// integer division floors it, e.g. width 1080, item 300, gap 20 gives 1100/320 = 3
		// columns.
		this.columnCount = (screenWidth + gap) / (itemWidth + gap);
		// A page holds ten full rows, e.g. 3 columns give a limit of 30 items.
		this.pageLimit = this.columnCount * 10;
		
		
	}

	public final void initView(View view) {
		initBanner();
		refreshLayout = (PullToRefreshHeadGridView) view.findViewById(R.id.grid_refresh_view);
		refreshLayout.setMode(Mode.PULL_FROM_START);
		gridView = refreshLayout.getRefreshableView();
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		ImageLoader imageLoader = ImageLoader.getInstance();
		// Image loading is paused only while the grid flings (pauseOnScroll false, pauseOnFling
		// true), and scroll events are passed on to the listener from createScrollListener.
		com.nostra13.universalimageloader.core.listener.PauseOnScrollListener listener = new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true,
				createScrollListener());

		gridView.setOnScrollListener(listener);
		
		// The fragment itself receives the pull events, since it implements OnRefreshListener.
		refreshLayout.setOnRefreshListener(this);
	}
	public final void showLoading() {
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.VISIBLE);
		if (emptyView != null)
			emptyView.setVisibility(View.GONE);
		if (refreshLayout != null) {

			refreshLayout.setVisibility(View.GONE);

		}
	}
	public final void showList() {
		if (loadingLayout != null)
			loadingLayout.setVisibility(View.GONE);

		if (refreshLayout != null) {
			refreshLayout.setVisibility(View.VISIBLE);
		}

		if (emptyView != null)
			emptyView.setVisibility(View.GONE);
	}
	
}
