/*
 * Base for pull-to-refresh list pages. initListView wires the list: it builds the banner, takes
 * the ListView inside the pull-to-refresh widget, and routes scrolling through the image loader's
 * pause listener, which wraps the scroll listener from createScrollListener. showEmptyState and
 * showListState change which of the loading layout, empty view and list is visible, and each skips
 * views that are not yet assigned.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import renterix.me.vms.ui.view.FootView;

public abstract class ListController extends BaseBannerPage implements View.OnClickListener,
        com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

    protected PullToRefreshListView pullToRefreshList;
    protected ListView listView;
    protected FootView footView;
    protected boolean isLoading2;


    public ListController(FragmentActivity fragmentActivity, Handler handler2) {
        super(fragmentActivity, handler2);
    }

    public final void initListView(View view) {
        initBanner();
        pullToRefreshList = (PullToRefreshListView) view.findViewById(2131427944);
        // Only a pull from the top triggers a refresh; there is no pull-up gesture.
        pullToRefreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
        listView = pullToRefreshList.getRefreshableView();
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ImageLoader imageLoader = ImageLoader.getInstance();
        listView.setOnScrollListener(
                new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true, createScrollListener()));
        pullToRefreshList.setOnRefreshListener(this);
    }


    public final void showEmptyState() {
        // Shows the loading layout and hides both the empty view and the list.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
        if (null != pullToRefreshList) {
            pullToRefreshList.setVisibility(View.GONE);
        }
    }

    public final void showListState() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (null != pullToRefreshList) {
            pullToRefreshList.setVisibility(View.VISIBLE);
        }
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Only builds the footer; attaching it to the list is left to callers.
     */
    public final void createFootView() {
        footView = new FootView(activity);
    }



}
