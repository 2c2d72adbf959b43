/*
 * Base for pull-to-refresh grid pages. initView wires a PullToRefreshHeadGridView and its inner
 * HeaderGridView, and onViewReady shows the loading state and calls the subclass's loadData. A
 * pull from the top resets paging, swaps in a new paged-list manager if a load is still running,
 * marks refreshing and loads again. showLoadingState2 and showContentState switch between
 * loadingLayout, emptyView and the grid, skipping any of them that is null.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import jsonrpc.api.call.model.ChannelsModel$FileItem;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.StringCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.adapter.BaseListAdapter;
import renterix.me.vms.ui.view.HeaderGridView;
import renterix.me.vms.ui.view.PullToRefreshHeadGridView;

/**
 * 基本的Grid刷新
 */
public abstract class PullRefreshGridController extends BaseBannerPage implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<HeaderGridView> {

    protected BaseListAdapter<ChannelsModel$FileItem> adapter;
    protected PullToRefreshHeadGridView pullRefreshView;
    protected HeaderGridView gridView;
    protected String keyword;
    /**
     * Set when the instance is built, after the superclass constructor has set activity;
     * reloadLoader may replace it.
     */
    protected StringCallback dataLoader = ManagerRegistry.getPagedListManager(activity.getApplicationContext(), this);

    /**
     * Set to true by onRefresh; nothing in this class clears it.
     */
    protected boolean refreshing;

    public PullRefreshGridController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public void initView(View rootView) {
        pullRefreshView = (PullToRefreshHeadGridView) rootView.findViewById(R.id.recos);
        // Only pulling from the top triggers a refresh.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshView.setOnRefreshListener(this);
        gridView = (HeaderGridView) pullRefreshView.getRefreshableView();
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullRefreshView.setOnItemClickListener(this);
        ImageLoader l = ImageLoader.getInstance();
        // PauseOnScrollListener pauses image loading during flings but not during normal
        // scrolling, and passes scroll events on to the listener from createScrollListener.
        gridView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(l, false, true, createScrollListener()));
        // The loading views are bound before the subclass's bindViews runs.
        bindLoadingLayout(rootView);
        bindViews(rootView);
    }

    public final void showLoadingState2() {
        if (null != loadingLayout) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
        if (null != pullRefreshView) {
            pullRefreshView.setVisibility(View.GONE);
        }
    }

    public final void showContentState() {
        if (null != loadingLayout) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (null != pullRefreshView) {
            pullRefreshView.setVisibility(View.VISIBLE);
        }
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public final void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public final List<ChannelsModel$FileItem> getItems() {
        // Null until a subclass sets adapter.
        return adapter != null ? adapter.getItems() : null;
    }

    public abstract void loadData();

    @Override
    protected final void onViewReady() {
        showLoadingState2();
        loadData();
    }

    @Override
    final void onScrollIdle(final AbsListView view) {

    }

    @Override
    public final void onPageSelected(int page) {

    }

    @Override
    public final void onRefresh(final PullToRefreshBase<HeaderGridView> refreshView) {
        resetPaging();
        // Releases a manager that is still loading before the new load starts.
        reloadLoader();
        refreshing = true;
        loadData();
    }

    /**
     * Does nothing unless isLoading is set; otherwise it clears the flag, releases the shared
     * paged-list manager, and gets a new one that reports back to this controller.
     */
    public final void reloadLoader() {
        if (isLoading) {
            isLoading = false;
            ManagerRegistry.releasePagedListManager();
            dataLoader = ManagerRegistry.getPagedListManager(activity.getApplicationContext(), this);
            dataLoader.setListener(this);
        }
    }

}
