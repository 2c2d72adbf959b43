/*
 * Presenter for the paged grid of TV shows. loadData asks the series loader for a range of items,
 * and TvShowLoadCallback or onError2 clears isLoading and updates the adapter and view state. App
 * events swap the sort and filter Bundles, clear the data or trigger reloads. Scroll-idle at the
 * last item pages onward from pageIndex, which the callback moves to each result's end. Tapping a
 * show stores it on the app singleton and opens the detail screen.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$TVShowDetail;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.TvShowsResult;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.EpisodeCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.TvShowAdapter;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.fragment.TVShowLibraryDetailFragment;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.ui.view.HeaderGridView;

/**
 * 描述:电视剧列表展示Presenter
 */
public final class TvShowListPresenter extends BaseGridFragment implements View.OnClickListener, AdapterView.OnItemClickListener, EventListener
{

    /**
     * Stays null until a sort or filter event supplies a Bundle with sort.key, orderby.key and the
     * filter keys.
     */
    public Bundle filterArgs = null;

    /**
     * Derived from filterArgs by buildFilterArgs. An empty Bundle means no filter, and
     * TvShowLoadCallback checks its size to pick an empty-result state.
     */
    public Bundle queryArgs = new Bundle();

    TvShowAdapter adapter;

    /**
     * One callback object is shared by every page request.
     */
    ResultHolder<TvShowsResult> loadCallback = new TvShowLoadCallback(this);

    private List<VideoModel$TVShowDetail> tvShows;

    /**
     * Field initializers run after the superclass constructor, so activity is read after
     * super(activity, handler) has run. resetLoader may later replace this loader.
     */
    private EpisodeCallback loader = ManagerRegistry.getSeriesManager(activity.getApplicationContext(), this);

    public TvShowListPresenter(final FragmentActivity activity, final Handler handler)
    {
        super(activity, handler);
    }

    /**
     * Description: 初始化adapter<br>
     */
    public void initAdapter()
    {
        // Registers for app events; unregisterListeners removes this registration.
        VMSApp.getInstance().addListener(this);
        adapter = new TvShowAdapter(activity);
    }

    /**
     * Description: view初始化,为adapter设置<br>
     */
    public void setupViews(final View view)
    {
        initView(view);
        bindLoadingLayout(view);
        bindViews(view);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    /**
     * <p>
     * 分页加载
     * </p>
     *
     * @param pageIndex pageIndex
     */
    public void loadData(final int pageIndex, final Bundle filterArgs, final Bundle queryArgs)
    {
        // Only one request runs at a time. The callback, onError2 and resetLoader clear the flag,
        // and a call made while it is set does nothing.
        if (!this.isLoading) {
            this.isLoading = true;
            final int type = VMSApp.getInstance().getDisplayMode();
            // A sort or order key that is absent (-1) falls back to 1 and 0. The range runs from
            // pageIndex to pageIndex plus pageLimit, for example 20 to 40 with a limit of 20.
            if (filterArgs != null && queryArgs != null) {
                int sort = filterArgs.getInt("sort.key", -1);
                int orderBy = filterArgs.getInt("orderby.key", -1);
                this.loader.getEpisodes(
                        loadCallback,
                        type,
                        sort == -1 ? 1 : sort,
                        orderBy == -1 ? 0 : orderBy,
                        pageIndex,
                        pageIndex + this.pageLimit,
                        this.queryArgs);
            } else {
                this.loader.getEpisodes(this.loadCallback, type, 1, 0, pageIndex, pageIndex + this.pageLimit, this.queryArgs);
            }
        }
    }

    /**
     * <p>
     * 获取tvShows
     * </p>
     *
     * @return
     */
    public List<VideoModel$TVShowDetail> getTvShows()
    {
        // Returns the adapter's own list, which TvShowLoadCallback edits in place.
        return adapter != null ? adapter.getItems() : null;
    }

    /**
     * Description: 错误<br>
     */
    @Override
    public void onError2(final Exception exception, final String tag)
    {
        // Only errors from the TV show list request are handled. The checks run in order and the
        // first matching exception type wins.
        if ("getSelveVelTVShows".equals(tag)) {
            this.showList();
            this.isLoading = false;
            if (refreshLayout != null) {
                refreshLayout.onRefreshComplete();
            }
            if (exception instanceof NetworkException) {
                List<VideoModel$TVShowDetail> list = getTvShows();
                // With nothing shown, a full-screen error replaces the grid; with items already
                // shown, the grid is kept and only the footer changes.
                if (list == null || list.size() == 0) {
                    this.showStateWithError(0, 999);
                } else {
                    int bottomMargin = (int) activity.getResources().getDimension(R.dimen.common_bottom_view_margin_bottom);
                    // Scrolls back by the bottom margin over 1000 ms and sets footer status 3,
                    // which the next scroll-idle resets to 0.
                    gridView.smoothScrollBy(- bottomMargin, 1000);
                    if (adapter != null) {
                        adapter.setFootStatus(3);
                    }
                }
            } else if (exception instanceof RpcException) {
                // An RPC failure shows the error state even when items are already listed.
                this.showStateWithError(1, 7);
            } else if (exception instanceof IOException) {
                List<VideoModel$TVShowDetail> list = getTvShows();
                if (list == null || list.size() == 0) {
                    this.showStateWithError(3, 999);
                } else {
                    int bottomMargin = (int) activity.getResources().getDimension(R.dimen.common_bottom_view_margin_bottom);
                    gridView.smoothScrollBy(- bottomMargin, 1000);
                    if (adapter != null) {
                        adapter.setFootStatus(3);
                    }
                    this.showMessage(R.string.network_unavailable);
                }
            }
        }
    }

    @Override
    final void onScrollIdle(AbsListView view) {
        // Acts only when the last item is visible, the footer is not in status 1, and hasMore and
        // isLoading are both false. Status 3 is only reset to 0, so the next idle at the bottom
        // starts the load.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            if (adapter.getFootView() != null && adapter.getFootView().getStatus() != 1 && !hasMore && !isLoading) {
                // scroll to buttom
                if (adapter.getFootView().getStatus() == 3) {
                    if (adapter != null) {
                        adapter.setFootStatus(0);
                    }
                } else {
                    if (adapter != null) {
                        adapter.setFootStatus(1);
                    }
                    // Continues from pageIndex, which the last result set to its end value.
                    loadData(pageIndex, filterArgs, queryArgs);
                }
            }
        }
    }

    @Override
    public void show2()
    {
        super.show2();
        if (loader != null) {
            // Reattaches the loader listener when shown; unregisterListeners detaches it.
            loader.setListener(this);
        }
    }

    @Override
    public void hide()
    {
        super.hide();
    }

    public void unregisterListeners()
    {
        VMSApp.getInstance().removeListener(this);
        if (loader != null) {
            loader.setListener(null);
        }
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void onEvent(EventMessage event)
    {
        // A sort or filter change replaces filterArgs with the event data, rebuilds the query and
        // reloads from the first page; the return skips the other actions.
        if ("tvshow_sort_type".equals(event.getAction()) || "tvshow_filter_type".equals(event.getAction())) {
            filterArgs = (Bundle) event.getData();
            queryArgs = buildFilterArgs();
            showLoading();
            resetAndReload();
            return;
        }

        // Empties the list without reloading.
        if ("clear_vms_data".equals(event.getAction())) {
            resetPaging();
            adapter.clearItems();
        } else if ("refresh.tvshow.data".equals(event.getAction())) {
            onRefresh(null);
        } else if ("modify_success_refresh_data".equals(event.getAction())) {
            // For a tvshow edit, the same type again shows a duplicate toast and a different new
            // type shows the empty tip. The list is refreshed in both cases.
            Bundle data = (Bundle) event.getData();
            if (data != null) {
                String type = data.getString("type");
                String newType = data.getString("newtype");
                if ("tvshow".equals(type)) {
                    if (type.equals(newType)) {
                        new CustomToast(activity).showText(R.string.toast_dup_tvshow_already_exist);
                    } else {
                        showEmptyTip(newType);
                    }
                }
            }
            onRefresh(null);
        } else if ("close_activity_to_main".equals(event.getAction())) {
            showLoading();
            // Shows the loading state now and reloads 200 ms later through RefreshRunnable3.
            handler.postDelayed(new RefreshRunnable3(this), 200);
        } else if ("add_media_library_over_refresh_data".equals(event.getAction())) {
            showLoading();
            handler.postDelayed(new RefreshRunnable3(this), 200);
        }
    }

    /**
     * resetLoader must run before loadData. It clears isLoading for an in-flight request;
     * otherwise loadData's guard would skip the new load. Items are cleared at once, unlike
     * onRefresh, where the callback clears them.
     */
    private void resetAndReload() {
        resetPaging();
        resetLoader();
        adapter.clearItems();
        loadData(pageIndex, filterArgs, queryArgs);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        openTvShowDetail((VideoModel$TVShowDetail) adapter.getItem(position));
    }

    private void openTvShowDetail(final VideoModel$TVShowDetail show) {
        if (show == null) {
            return;
        }
        // The selected show is kept on the app singleton, and the intent carries its thumbnail,
        // its id, the display mode and the fragment to open.
        VMSApp.getInstance().tvShowDetail = show;
        Intent intent = new Intent(activity, FragmentManagerActivity.class);
        intent.putExtra("thumbnail", show.thumbnail);
        intent.putExtra("ext.idTVShow", show.tvShowId);
        intent.putExtra("ext.lib\u3002id", VMSApp.getInstance().getDisplayMode());
        intent.putExtra("fragment_name", TVShowLibraryDetailFragment.class.getName());
        activity.startActivity(intent);
    }

    @Override
    public void onPageSelected(int position) {
        // Indexes the items currently held by the adapter.
        List<VideoModel$TVShowDetail> list = getTvShows();
        if (list != null && position >= 0 && position < list.size()) {
            openTvShowDetail(list.get(position));
        }
    }

    /**
     * 由筛选条件生成查询参数，“全部”不作为条件
     */
    public Bundle buildFilterArgs()
    {
        // filterArgs must be set, because getString is called on it directly. A value is copied
        // only if it is non-empty and differs from the localized "all" string. For example, year
        // "2010" with genre set to "all" gives only year "2010". county.key is stored under
        // "country".
        Bundle queryArgs = new Bundle();
        String year = filterArgs.getString("year.key");
        String area = filterArgs.getString("county.key");
        String genre = filterArgs.getString("genre.key");
        String watchoption = filterArgs.getString("watchoption.key");
        String local = activity.getResources().getString(R.string.local_video_all);
        if (!TextUtils.isEmpty(year) && !local.equals(year)) {
            queryArgs.putString("year", year);
        }

        if (!TextUtils.isEmpty(genre) && !local.equals(genre)) {
            queryArgs.putString("genre", genre);
        }

        if (!TextUtils.isEmpty(area) && ! local.equals(area)) {
            queryArgs.putString("country", area);
        }
        if (!TextUtils.isEmpty(watchoption) && !local.equals(watchoption)) {
            queryArgs.putString("watchoption", watchoption);
        }

        return queryArgs;
    }

    @Override
    protected void onViewReady()
    {
        // First load when the view is ready.
        showLoading();
        resetAndReload();
    }

    @Override
    public void onRefresh() {
        Intent intent = new Intent(activity, FragmentManagerActivity.class);
        intent.putExtra("media_source_type", "tvshow");
        intent.putExtra("fragment_name", ChooseMediaSourcePathFragment.class.getName());
        activity.startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView)
    {
        resetPaging();
        resetLoader();
        // Makes the callback clear the old items when the first new page arrives, so they stay
        // visible until then.
        loadingEnabled = true;
        loadData(pageIndex, filterArgs, queryArgs);
    }

    /**
     * 正在加载时取消当前请求并重建loader
     */
    public void resetLoader() {
        // Nothing changes unless a request is in flight. Then the old manager's listener is
        // cleared and its requests cancelled, the static reference is dropped, and a new loader is
        // fetched with this presenter as its listener.
        if (this.isLoading) {
            this.isLoading = false;
            if (ManagerRegistry.seriesManager != null) {
                ManagerRegistry.seriesManager.setListener(null);
                ManagerRegistry.seriesManager.cancelAll();
                ManagerRegistry.seriesManager = null;
            }
            this.loader = ManagerRegistry.getSeriesManager(activity, this);
            this.loader.setListener(this);
        }
    }

}
