/*
 * Drives a paged grid of movies: it asks the movie manager for one page range at a time and lets
 * MovieLoadCallback merge each result into MovieDetailAdapter, while onError2 handles failures
 * tagged "getVmsMovies". The isLoading, pageIndex and hasMore fields from BaseGridFragment are
 * shared with the callback and gate every new request. Sort and filter events rebuild the query
 * and reload, refresh events reset paging and reload, and an idle scroll at the bottom asks for
 * the next range. initAdapter must run before initViews, which hands the adapter to the grid.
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

import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.callback.MovieCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.MovieDetailAdapter;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.fragment.CollectionFragment;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;
import renterix.me.vms.ui.fragment.RecentlyAddFragment;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.ui.view.HeaderGridView;

public class MovieController extends BaseGridFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, EventListener {

    /**
     * Last Bundle from a sort or filter event, read for the int keys "sort.key" and "orderby.key"
     * and for the strings buildQueryParams turns into request fields.
     */
    public Bundle filterArgs = null;
    /**
     * Sent with every request; MovieLoadCallback also checks whether it is empty to choose between
     * the no-data error and the loading state.
     */
    public Bundle queryParams = new Bundle();
    MovieDetailAdapter adapter;
    /**
     * One callback instance serves every page request, so each result lands in this controller.
     */
    ResultHolder<jsonrpc.api.result.MovieListResult> loadCallback = new MovieLoadCallback(this);
    private MovieCallback loader;
    private List<VideoModel$MovieDetail> movies;

    public MovieController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        // Uses the application context here, while recreateLoader passes the activity itself.
        loader = ManagerRegistry.getMovieManager(activity.getApplicationContext(), this);
    }

    public final void initAdapter() {
        // Registers for the app-wide events handled in onEvent; release removes the registration.
        VMSApp.getInstance().addListener(this);
        adapter = new MovieDetailAdapter(activity);
    }

    public final void initViews(View baseView) {
        initView(baseView);
        bindLoadingLayout(baseView);
        bindViews(baseView);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public final void onError2(Exception e, String tag) {

        // Ending the refresh and clearing isLoading lets the next loadMovies call pass its guard.
        if ("getVmsMovies".equals(tag)) {
            showList();
            if (refreshLayout != null) {
                refreshLayout.onRefreshComplete();
            }
            isLoading = false;
            if (e instanceof NetworkException) {
                List<VideoModel$MovieDetail> list = getMovies();
                // With nothing shown, a full-screen error state replaces the grid; with items
                // already shown, the grid scrolls back over one second and the footer switches to
                // error status 3, so the loaded list stays usable.
                if (list == null || list.size() == 0) {
                    showStateWithError(0, 999);
                } else {
                    int distance = (int) activity.getResources()
                            .getDimension(2131296373);
                    // 移动listview
                    gridView.smoothScrollBy(-distance, 1000);
                    if (adapter != null) {
                        adapter.setFootStatus(3);
                    }
                }
            } else if (e instanceof jsonrpc.api.exception.RpcException) {
                showStateWithError(1, 6);
            } else if (e instanceof IOException) {

                // Same split as for NetworkException, plus a short message when items are already
                // shown.
                List<VideoModel$MovieDetail> list = getMovies();
                if (list == null || list.size() == 0) {
                    showStateWithError(3, 0);
                } else {
                    int distance = (int) activity.getResources()
                            .getDimension(2131296373);
                    // 移动listview
                    gridView.smoothScrollBy(-distance, 1000);
                    if (adapter != null) {
                        adapter.setFootStatus(3);
                    }
                    showMessage(2131100084);
                }
            }
        }
    }

    public final void loadMovies(int pageIndex, Bundle filterArgs, Bundle queryParams) {
        // Calls made while a request is in flight are dropped; MovieLoadCallback or onError2
        // clears the flag.
        if (!isLoading) {
            isLoading = true;
            int libraryId = VMSApp.getInstance().getDisplayMode();
            // The arguments only decide whether sort and order are read from the filterArgs
            // argument; the request always carries the field queryParams. Missing keys fall back
            // to sort 1 and order 0, and the range runs from pageIndex to pageIndex + pageLimit,
            // for example 20 to 40 when pageLimit is 20.
            if (filterArgs != null && queryParams != null) {
                int sortKey = filterArgs.getInt("sort.key", -1);
                int orderByKey = filterArgs.getInt("orderby.key", -1);
                loader.getMovieVideos(loadCallback, libraryId,
                        sortKey != -1 ? sortKey : 1,
                        orderByKey != -1 ? orderByKey : 0, pageIndex,
                        pageIndex + pageLimit, this.queryParams, 0);
            } else {
                // default sort 1, order 0
                loader.getMovieVideos(loadCallback, libraryId,
                        1, 0,
                        pageIndex, pageIndex + pageLimit, this.queryParams, 0);
            }

        }
    }

    public final List<VideoModel$MovieDetail> getMovies() {
        // Null before initAdapter has run.
        return adapter != null ? adapter.getItems() : null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recently_add:
                Intent intent = new Intent(activity,
                        FragmentManagerActivity.class);
                // The list is handed over through the VMSApp instance rather than the intent.
                VMSApp.getInstance().movies = getMovies();
                intent.putExtra("type_key", "type_movie");
                intent.putExtra("fragment_name", RecentlyAddFragment.class.getName());
                activity.startActivity(intent);
                break;

            default:
                break;
        }

    }



    @Override
    public final void show2() {
        super.show2();
        // Showing the controller again reattaches it to the loader, since release sets the
        // loader's listener to null.
        if (loader != null) {
            loader.setListener(this);
        }
    }

    @Override
    public final void hide() {
        super.hide();
    }

    /** Attaches this controller to the loader before the first page is asked for. */
    public final void initLoader() {
        if (loader != null) {
            loader.setListener(this);
        }
    }

    /**
     * Undoes the event registration from initAdapter and stops loader results from reaching this
     * controller.
     */
    public final void release() {
        VMSApp.getInstance().removeListener(this);
        if (loader != null) {
            loader.setListener(null);
        }
    }

    @Override
    public final void onEvent(EventMessage message) {
        if ("movie_sort_type".equals(message.getAction())
                || "movie_filter_type".equals(message.getAction())) {
            // Sort and filter events must carry a non-null Bundle, because buildQueryParams
            // dereferences it right away.
            filterArgs = (Bundle) message.getData();
            queryParams = buildQueryParams();
            showLoading();
            reloadWithFilter();
        } else if ("clear_vms_data".equals(message
                .getAction())) {
            // Clears paging and items without asking for new data.
            resetPaging();
            adapter.clearItems();
        } else if ("refresh.movie.data".equals(message.getAction())) {
            // A null view is accepted because onRefresh(PullToRefreshBase) never reads it.
            this.onRefresh(null);

        } else if ("modify_success_refresh_data".equals(message.getAction())) {
            // The data holds the old type under "type" and the new one under "newtype"; a movie
            // whose type stayed the same gets a toast, one moved to another type shows the empty
            // tip for that type, and the list reloads either way.
            Bundle bundle = (Bundle) message.getData();
            if (null != bundle){
                String source = bundle.getString("type");
                String type = bundle.getString("newtype");
                if ("movie".equals(source)){
                    if (source.equals(type)){
                        new CustomToast(activity).showText(2131099962);
                    }else{
                        showEmptyTip(type);
                    }
                }
            }
            this.onRefresh(null);
        }else if ("close_activity_to_main".equals(message.getAction())||
                "add_media_library_over_refresh_data".equals(message.getAction())) {
            // The reload runs 200 ms later through RefreshRunnable2 rather than at once, with the
            // loading view shown meanwhile.
            this.showLoading();
            handler.postDelayed(new RefreshRunnable2(this), 200);
        }
    }

    @Override
    final void onScrollIdle(AbsListView view) {

        // Acts only when the grid is scrolled to its last position.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            // footer status: 0 normal, 1 loading, 3 error
            if (adapter.getFootView() == null
                    || adapter.getFootView().getStatus() == 1) {
                return;
            }
            // MovieLoadCallback sets hasMore to true once the final range has arrived, so here it
            // stops further requests, as does a request still in flight.
            if (hasMore || isLoading) {
                return;
            }
            // An error footer is only reset to normal here, so the retry happens on the next idle
            // scroll at the bottom rather than at once.
            if (adapter.getFootView().getStatus() == 3) {
                if (adapter != null) {
                    adapter.setFootStatus(0);
                }
            } else {
                if (adapter != null) {
                    adapter.setFootStatus(1);
                }
                loadMovies(pageIndex, filterArgs,
                        queryParams);
            }
        }
    }

    private void reloadWithFilter() {
        // Unlike onRefresh(PullToRefreshBase), old items are cleared at once; recreateLoader keeps
        // a stale request from blocking the new one through isLoading.
        resetPaging();
        recreateLoader();
        adapter.clearItems();
        Logger.debug("MovieController：mFilter=" + queryParams + ",mBundle="
                + filterArgs);
        loadMovies(pageIndex, filterArgs,
                queryParams);
    }

    /**
     * filterArgs must not be null. A value is kept only when non-empty and not equal to the
     * localized "all" string, and county.key is sent as "country"; for example year "2010" with
     * genre equal to the all string gives a Bundle holding only year.
     */
    public final Bundle buildQueryParams() {
        Bundle params = new Bundle();
        String year = filterArgs
                .getString("year.key");
        String county = filterArgs
                .getString("county.key");
        String genre = filterArgs
                .getString("genre.key");
        String watchoption = filterArgs.getString("watchoption.key");
        String all = activity.getResources().getString(2131099754);
        if (!TextUtils.isEmpty(year) && !all.equals(year)) {
            params.putString("year", year);
        }
        if (!TextUtils.isEmpty(genre) && !all.equals(genre)) {
            params.putString("genre", genre);
        }

        if (!TextUtils.isEmpty(county) && !all.equals(county)) {

            params.putString("country", county);

        }
        if (!TextUtils.isEmpty(watchoption) && !all.equals(watchoption)) {
            params.putString("watchoption", watchoption);
        }

        return params;
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (null == adapter) {
            return;
        }
        List<VideoModel$MovieDetail> items = adapter.getItems();
        if (null == items) {
            return;
        }

        // the last item is the load-more placeholder
        if (adapter.getLoadMore() && position == items.size() - 1) {
            return;
        }
        VideoModel$MovieDetail item = items.get(position);

        // Null entries are skipped, which also covers the null placeholder MovieLoadCallback
        // appends.
        if (null == item) {
            return;
        }
        // Entries whose P is true open CollectionFragment with I, K and the current display mode;
        // all others open LibraryDetailFragment with d, F and I.
        if (null != item.P && item.P) {
            Intent intent = new Intent(activity,
                    FragmentManagerActivity.class);
            intent.putExtra("fragment_name", CollectionFragment.class.getName());
            intent.putExtra("idset", item.I);
            intent.putExtra("set_name", item.K);
            intent.putExtra("libraryId", VMSApp.getInstance().getDisplayMode());
            activity.startActivity(intent);
        } else {
            String file = item.F;
            Intent intent = new Intent(activity,
                    FragmentManagerActivity.class);
            intent.putExtra("fragment_name", LibraryDetailFragment.class.getName());
            intent.putExtra("thumbnail", item.d);
            intent.putExtra("ext.file", file);
            intent.putExtra("ext.idFile", item.I);
            activity.startActivity(intent);
        }
    }

    @Override
    protected final void onViewReady() {
        // First load after the view is built: shows the loading state, resets paging and clears
        // the adapter before requesting.
        showLoading();
        reloadWithFilter();
    }

    @Override
    public final void onRefresh() {
        // This overload does not reload; it opens the media source chooser for movies.
        Intent intent = new Intent(activity,
                FragmentManagerActivity.class);
        intent.putExtra("media_source_type", "movie");
        intent.putExtra("fragment_name", ChooseMediaSourcePathFragment.class.getName());
        activity.startActivity(intent);
    }

    @Override
    public final void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // Old items stay on screen until data arrives, because loadingEnabled makes
        // MovieLoadCallback clear them just before appending the new page.
        resetPaging();
        recreateLoader();
        loadingEnabled = true;
        loadMovies(pageIndex, filterArgs, queryParams);
    }

    public final void recreateLoader() {
        // Acts only while a request is in flight: the shared manager is detached, its requests
        // cancelled and the registry entry set to null before getMovieManager is asked again, and
        // isLoading is cleared so the following loadMovies call is not dropped by its guard. With
        // nothing in flight the current loader is kept.
        if (isLoading) {
            isLoading = false;
            if (ManagerRegistry.movieManager != null) {
                ManagerRegistry.movieManager.setListener(null);
                ManagerRegistry.movieManager.cancelAll();
                ManagerRegistry.movieManager = null;
            }
            loader = ManagerRegistry.getMovieManager(activity, this);
            loader.setListener(this);
        }

    }
}
