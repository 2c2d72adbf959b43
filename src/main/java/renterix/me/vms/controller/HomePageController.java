/*
 * Drives the home screen: a banner, a recent grid and a media-library grid inside a
 * pull-to-refresh scroll view. PlaybackState.isMovieBar() picks one of two modes, which decides
 * the adapter initAdapters creates, the three requests onViewReady sends through the manager from
 * ManagerRegistry, and what clicks open. Callback classes write replies into the package-private
 * fields here; in each mode one only stores banner data, and a last one draws the page from the
 * counts left behind. initAdapters and initViews must run before onViewReady, and reset clears all
 * state and replaces the manager before a new load.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import jsonrpc.api.call.model.VideoModel$CompositeVideo;
import jsonrpc.api.call.model.VideoModel$HistoryRecord;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.lib.callback.LibraryCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.callback.MainHost;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.CompositeVideoAdapter;
import renterix.me.vms.ui.adapter.HistoryAdapter;
import renterix.me.vms.ui.adapter.MediaLibraryAdapter;
import renterix.me.vms.ui.fragment.CollectionFragment;
import renterix.me.vms.ui.fragment.LeftMenuFragment;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;
import renterix.me.vms.ui.fragment.TVShowLibraryDetailFragment;
import renterix.me.vms.ui.fragment.VideoLibraryDetailFragment;
import renterix.me.vms.ui.view.BannerView;
import renterix.me.vms.ui.view.HeaderGridView;
import renterix.me.vms.ui.view.NoScrollGrideView;

/**
 * 处理首页的各种网络请求和适配数据
 */
public final class HomePageController extends BaseGridFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Grid of media libraries; refreshMediaLibraries attaches mediaLibraryAdapter the first time a
     * non-empty list arrives and only updates it afterwards.
     */
    protected NoScrollGrideView mediaGrid;
    /**
     * Shows historyAdapter in movie-bar mode and compositeAdapter otherwise; the finishing
     * callback attaches an adapter when the grid has none, and reset sets it back to none.
     */
    NoScrollGrideView recentGrid;
    /**
     * Filtered list written by MediaLibrariesCallback; a position tapped in mediaGrid indexes
     * straight into it.
     */
    List<SelveVelMode$MediaLibrary> mediaLibraries;
    /**
     * initAdapters creates only one of compositeAdapter and historyAdapter, chosen by the mode;
     * the other stays null until a callback or reset changes it.
     */
    CompositeVideoAdapter compositeAdapter;
    HistoryAdapter historyAdapter;
    MediaLibraryAdapter mediaLibraryAdapter;
    ImageView titleIcon;
    TextView titleText2;
    LinearLayout mediaLibraryLayout;
    /**
     * Scroll view holding the whole page; it stays hidden until a finishing callback reveals it.
     */
    PullToRefreshScrollView refreshLayout2;

    private MainHost mainNavigator;
    private final String personalMode = "personal";

    /**
     * Banner sources written by HistoryRecordsCallback and CompositeVideosCallback; the code here
     * only ever sets them to null or to a non-empty list, so the banner methods need only a null
     * check.
     */
    List<VideoModel$HistoryRecord> historyRecords;
    List<VideoModel$MovieDetail> recentDetails;
    /**
     * historyCount and detailCount tell the finishing callback whether the storing request already
     * left banner data; mediaCount follows the library count set in refreshMediaLibraries.
     */
    int historyCount = 0, detailCount = 0, mediaCount = 0;
    /**
     * Request manager; show2 and reset set its listener to this controller, release clears it, and
     * reset replaces the object itself.
     */
    private LibraryCallback requestHelper;

    public HomePageController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        requestHelper = ManagerRegistry.getAuthManager(activity.getApplicationContext(), this);
    }

    public final void initAdapters() {
        // The activity is cast to MainActivity here, so any other activity type throws
        // ClassCastException.
        mainNavigator = (MainActivity) activity;
        if (PlaybackState.getInstance().isMovieBar()) {
            historyAdapter = new HistoryAdapter(activity);
        } else {
            compositeAdapter = new CompositeVideoAdapter(activity);
        }
        mediaLibraryAdapter = new MediaLibraryAdapter(activity);
    }

    public final void initViews(View base) {
        refreshLayout2 = (PullToRefreshScrollView) base.findViewById(R.id.scrollView1);
        // Only a pull from the top refreshes; the listener re-runs the current mode's three loads.
        refreshLayout2.setMode(Mode.PULL_FROM_START);
        refreshLayout2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshLayout2.setOnRefreshListener(new ScrollRefreshListener(this));

        recentGrid = (NoScrollGrideView) base.findViewById(R.id.recent_grid);
        mediaGrid = (NoScrollGrideView) base.findViewById(R.id.media_grid);
        mediaLibraryLayout = (LinearLayout) base.findViewById(R.id.medialibrary);
        banner = (BannerView) base.findViewById(R.id.banner);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The banner spans the screen width and is 60% of that tall, e.g. 1080 px wide gives 1080
        // × 0.6 = 648 px; the int cast drops any fraction.
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 0.6));
        banner.setLayoutParams(bannerParams);
        // Banner images are cached in memory and on disk and follow EXIF orientation. The same
        // placeholder is shown while loading, for an empty URI and on failure, and images decode
        // as RGB_565, two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.backgroud).showImageOnFail(R.drawable.backgroud).showImageOnLoading(R.drawable.backgroud).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        banner.setDisplayImageOptions(options);
        titleText2 = (TextView) base.findViewById(R.id.movie_title);
        titleIcon = (ImageView) base.findViewById(R.id.icon);

        // Everything stays hidden until a finishing callback or refreshMediaLibraries reveals the
        // parts that have data.
        banner.setVisibility(View.GONE);
        titleText2.setVisibility(View.GONE);
        titleIcon.setVisibility(View.GONE);
        mediaLibraryLayout.setVisibility(View.GONE);
        refreshLayout2.setVisibility(View.GONE);

        bindLoadingLayout(base);
        bindViews(base);

        recentGrid.setOnItemClickListener(this);
        banner.setOnPagerItemClickListener(this);
        mediaGrid.setOnItemClickListener(this);
    }

    @Override
    public final void show2() {
        // Re-attaches the listener that release removes, so replies reach this controller again,
        // and restarts the auto-scroll that hide stops.
        super.show2();
        if (requestHelper != null)
            requestHelper.setListener(this);
        if (banner != null)
            banner.startAutoScroll();
    }

    @Override
    public final void hide() {
        super.hide();
        if (banner != null)
            banner.stopAutoScroll();
    }

    public final void release() {
        // Pairs with show2: detaches the controller from the manager and stops the banner, while
        // fields and adapters are kept.
        if (requestHelper != null)
            requestHelper.setListener((ManagerCallback) null);
        if (banner != null)
            banner.stopAutoScroll();
    }

    @Override
    protected final void onViewReady() {
        // In each mode the first request's callback only stores banner data, and the third
        // request's callback draws the page using the count that the first one left. If the first
        // reply arrives after the third, its data stays undrawn until the next load.
        showLoading();
        if (PlaybackState.getInstance().isMovieBar()) {
            loadCompositeVideos();
            loadMediaLibraries();
            loadRecentMovies();
        } else {
            loadHistoryRecords();
            loadMediaLibraries();
            loadMovieDetails();
        }
    }

    /**
     * Pull refresh on this page goes through ScrollRefreshListener on the scroll view, so these
     * overrides do nothing.
     */
    @Override
    final void onScrollIdle(AbsListView view) {
    }

    @Override
    public final void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final void onPageSelected(int index) {
        // The index picks from the list the banner was built from: recentDetails in movie-bar
        // mode, historyRecords otherwise. An index past the end is ignored, and both screens start
        // with request code 1000.
        if (PlaybackState.getInstance().isMovieBar()) {
            if (recentDetails != null && index < recentDetails.size()) {
                VideoModel$MovieDetail detail = recentDetails.get(index);
                Intent intent = new Intent(activity, FragmentManagerActivity.class);
                intent.putExtra("fragment_name", LibraryDetailFragment.class.getName());
                intent.putExtra("ext.file", detail.F);
                intent.putExtra("ext.idFile", detail.I);
                intent.putExtra("thumbnail", detail.d);
                activity.startActivityForResult(intent, 1000);
            }
        } else {
            if (historyRecords != null) {
                if (historyRecords != null && index < historyRecords.size()) {
                    VideoModel$HistoryRecord record = historyRecords.get(index);
                    String url = record.m;
                    Intent it = new Intent(activity, VideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video.selvevel.play.file", url);
                    bundle.putString("video.play.name", record.d);
                    bundle.putInt("video.play.type", 1);
                    it.putExtras(bundle);
                    activity.startActivityForResult(it, 1000);
                }
            }
        }
    }

    /**
     * Builds the title and image lists in the same order, so banner page i matches recentDetails
     * entry i, which onPageSelected relies on; with no data the banner is hidden.
     */
    public final void refreshRecentBanner() {
        if (recentDetails != null) {
            Logger.debug("HomePageController: setRencentlyBannerView.size()=" + recentDetails.size());
            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<String> urls = new ArrayList<String>();
            for (int i = 0; i < recentDetails.size(); i++) {
                titles.add(recentDetails.get(i).g);
                urls.add(recentDetails.get(i).K);
            }
            banner.setVisibility(View.VISIBLE);
            banner.setData(titles, urls);
        } else {
            Logger.debug("HomePageController: setRencentlyBannerView=null");
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Builds four parallel lists with one entry per record at the same index, so banner page i
     * matches historyRecords entry i for onPageSelected.
     */
    void refreshHistoryBanner() {
        if (historyRecords != null) {
            Logger.debug("HomePageController: mHistoryRecords.size()=" + historyRecords.size());
            ArrayList<String> images = new ArrayList<String>();
            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<String> descriptions = new ArrayList<String>();
            ArrayList<String> extras = new ArrayList<String>();
            for (int i = 0; i < historyRecords.size(); i++) {
                images.add(historyRecords.get(i).e);
                // Entries of type 4 get two labels whose "|" is replaced by the record's season (l)
                // and episode (k).
                if (historyRecords.get(i).b.intValue() == 4) {
                    // 类型4的标题后附加两个编号
                    String firstLabel = activity.getResources().getString(2131100229);
                    String secondLabel = activity.getResources().getString(2131100228);
                    String first = firstLabel.replace("|", "" + historyRecords.get(i).l);
                    String second = secondLabel.replace("|", "" + historyRecords.get(i).k);
                    // The name and the two filled-in labels are joined by three spaces; a label
                    // without '|' is used unchanged.
                    titles.add(historyRecords.get(i).d + "   " + first + "   " + second);
                } else {
                    titles.add(historyRecords.get(i).d);
                }
                descriptions.add(historyRecords.get(i).h);
                extras.add(historyRecords.get(i).i);
            }
            banner.setVisibility(View.VISIBLE);
            banner.setDataWithExtras(images, titles, descriptions, extras);
        } else {
            Logger.debug("HomePageController: mHistoryRecords=null");
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty list sets mediaCount, shows the section, and either binds the adapter on first
     * use (second argument false) or refreshes it (true). A null or empty list resets the count to
     * 0, empties the adapter and hides the section. Example: three libraries give mediaCount 3.
     */
    void refreshMediaLibraries() {
        if (mediaLibraries != null && mediaLibraries.size() > 0) {
            mediaCount = mediaLibraries.size();
            mediaLibraryLayout.setVisibility(View.VISIBLE);
            Logger.debug("HomePageController:mediaSize=" + mediaCount);
            if (mediaGrid.getAdapter() == null) {
                mediaLibraryAdapter.setItems(mediaLibraries, false);
                mediaGrid.setAdapter(mediaLibraryAdapter);
            } else {
                mediaLibraryAdapter.setItems(mediaLibraries, true);
            }
        } else {
            mediaCount = 0;
            Logger.debug("HomePageController:else,mediaSize=" + mediaCount);
            mediaLibraryAdapter.clearItems();
            mediaLibraryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on which grid was tapped; taps from any other view id are ignored.
        switch (parent.getId()) {
            case R.id.recent_grid:
                if (PlaybackState.getInstance().isMovieBar()) {
                    // In movie-bar mode the recent grid holds history records, and position
                    // indexes the adapter's items directly.
                    if (historyAdapter != null) {
                        List<?> values = historyAdapter.getItems();
                        if (values != null && values instanceof List<?>) {
                            List<VideoModel$HistoryRecord> recordList = (List<VideoModel$HistoryRecord>) values;
                            VideoModel$HistoryRecord compositeVideo = recordList.get(position + 0);
                            Logger.debug("首页最近添加类型：compositeVideo.mediatype=" + compositeVideo.b);
                            Intent intent = null;
                            // Only the values 1, 2 and 4 open anything; any other value matches no
                            // case and nothing happens.
                            switch (compositeVideo.b) {
                                case 1:
                                    String url = compositeVideo.m;
                                    if (PlaybackState.getInstance().isMovieBar()) {
                                        BaseClient client = RenterixPlayerClient.getInstance();
                                        String clientCode = PlaybackState.getInstance().getClientCode();
                                        int mediaPort = PlaybackState.getInstance().getMediaPort();
                                        String mediaToken = PlaybackState.getInstance().getMediaToken();

                                        // The player client is stopped before the check, so a tap
                                        // stops playback even when a missing client code or token,
                                        // or a port of 0 or below, makes the break leave the
                                        // switch without opening anything.
                                        client.stop();
                                        if (TextUtils.isEmpty(clientCode) || mediaPort <= 0 || TextUtils.isEmpty(mediaToken)) {
                                            break;
                                        }
                                        openDetail(url, compositeVideo.d, compositeVideo.n, compositeVideo.f, compositeVideo.f, clientCode, mediaPort, mediaToken);
                                    } else {
                                        Intent it = new Intent(activity, VideoPlayActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("video.selvevel.play.file", url);
                                        bundle.putString("video.play.name", compositeVideo.d);
                                        bundle.putInt("video.play.type", 1);
                                        bundle.putString("video.backdrop", compositeVideo.e);
                                        it.putExtras(bundle);
                                        activity.startActivityForResult(it, 1000);
                                    }
                                    break;
                                // Opens LibraryDetailFragment inside FragmentManagerActivity with
                                // startActivity, not for result, unlike onPageSelected.
                                case 2:
                                    intent = new Intent(activity, FragmentManagerActivity.class);
                                    intent.putExtra("fragment_name", LibraryDetailFragment.class.getName());
                                    intent.putExtra("ext.file", compositeVideo.m);
                                    intent.putExtra("ext.idFile", compositeVideo.c);
                                    intent.putExtra("thumbnail", compositeVideo.f);
                                    activity.startActivity(intent);
                                    break;
                                case 4:// 电视剧
                                    intent = new Intent(activity, FragmentManagerActivity.class);
                                    intent.putExtra("thumbnail", compositeVideo.f);
                                    intent.putExtra("ext.idTVShow", compositeVideo.j);
                                    intent.putExtra("ext.lib。id", compositeVideo.o);
                                    intent.putExtra("fragment_name", TVShowLibraryDetailFragment.class.getName());
                                    activity.startActivity(intent);
                                    break;
                            }
                        }

                    }
                } else {
                    // In the other mode the media type string picks the screen. 'tvshow' opens the
                    // TV show detail. 'movie' opens CollectionFragment when g is above 1 (e.g. 2)
                    // and LibraryDetailFragment when g is 1 or less. Any other type, including
                    // null, opens VideoLibraryDetailFragment.
                    if (compositeAdapter != null) {
                        List<?> values = compositeAdapter.getItems();
                        if (values != null && values instanceof List<?>) {
                            List<VideoModel$CompositeVideo> videos = (List<VideoModel$CompositeVideo>) values;
                            VideoModel$CompositeVideo compositeVideo = videos.get(position + 0);
                            Logger.debug("首页最近添加类型：compositeVideo.mediatype=" + compositeVideo.c);
                            if ("tvshow".equals(compositeVideo.c)) {
                                Intent intent = new Intent(activity, FragmentManagerActivity.class);
                                intent.putExtra("thumbnail", compositeVideo.f);
                                intent.putExtra("ext.idTVShow", compositeVideo.b);
                                intent.putExtra("ext.lib。id", compositeVideo.j);
                                intent.putExtra("fragment_name", TVShowLibraryDetailFragment.class.getName());
                                activity.startActivity(intent);
                            } else if ("movie".equals(compositeVideo.c)) {
                                Intent intent = new Intent(activity, FragmentManagerActivity.class);
                                if (compositeVideo.g > 1) {
                                    intent.putExtra("fragment_name", CollectionFragment.class.getName());
                                    intent.putExtra("idset", compositeVideo.b);
                                    intent.putExtra("set_name", compositeVideo.d);
                                    intent.putExtra("libraryId", compositeVideo.j);
                                    activity.startActivity(intent);
                                } else {
                                    intent.putExtra("fragment_name", LibraryDetailFragment.class.getName());
                                    intent.putExtra("ext.file", compositeVideo.h);
                                    intent.putExtra("ext.idFile", compositeVideo.b);
                                    intent.putExtra("thumbnail", compositeVideo.f);
                                    activity.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(activity, FragmentManagerActivity.class);
                                intent.putExtra("fragment_name", VideoLibraryDetailFragment.class.getName());
                                Logger.debug("HomePageController: compositeVideo.file==>" + compositeVideo.h + "compositeVideo.mediaid==>" + compositeVideo.b);
                                intent.putExtra("ext.file", compositeVideo.h);
                                intent.putExtra("ext.idFile", compositeVideo.b);
                                intent.putExtra("thumbnail", compositeVideo.f);
                                activity.startActivity(intent);
                            }
                        }
                    }
                }

                break;
            case R.id.media_grid:
                // With no libraries a tap does nothing; otherwise position indexes mediaLibraries,
                // the list the adapter was filled from.
                if (mediaLibraries == null || mediaLibraries.size() <= 0) {
                    break;
                }
                SelveVelMode$MediaLibrary library = mediaLibraries.get(position);
                mainNavigator.showMediaLibrary(library);
                // selectedType is static, so the left menu sees this selection wherever it reads
                // it.
                LeftMenuFragment.selectedType = 2;
                VMSApp.getInstance().setDisplayMode(library.libraryId);//将当前媒体库ID保存到全局变量中
                Bundle bundle = new ArgumentBuilder().build();
				boolean isGridView = bundle.getBoolean("view_show_mode_key");
                // A 'commercial' library updates the view using the grid flag read from a freshly
                // built argument bundle; any other type, including null, goes to onModuleChanged
                // instead.
                if ("commercial".equals(library.type)) {
                    mainNavigator.updateViewByLibrary(isGridView);
                } else {
                    mainNavigator.onModuleChanged(1);
                }
                break;
        }

    }


    public final void loadCompositeVideos() {
        // Feeds CompositeVideosCallback, which only stores recentDetails for RecentMoviesCallback
        // to draw.
        requestHelper.getLibraryDetail(new CompositeVideosCallback(this));
    }

    public final void loadMovieDetails() {
        requestHelper.getLibraryMovieDetail(new MovieDetailsCallback(this));
    }

    public final void loadRecentMovies() {
        // Movie-bar mode passes 30 here for the recent grid; loadHistoryRecords passes 5 for the
        // other mode's banner.
        requestHelper.getLibraryHistory(new RecentMoviesCallback(this), 30);
    }

    public final void loadHistoryRecords() {
        requestHelper.getLibraryHistory(new HistoryRecordsCallback(this), 5);
    }

    public final void loadMediaLibraries() {
        requestHelper.getMediaLibraries(new MediaLibrariesCallback(this), "allwiththumbnail");
    }

    @Override
    public final void onError2(Exception ex, String method) {
        List<?> allItems = null;
        Logger.debug("onException：e=" + ex + ",method=" + method);
        showList();
        if (refreshLayout2 != null) {
            refreshLayout2.onRefreshComplete();
        }

        if ("getVmsHistoryRecord".equals(method) || "getVmsCompositeVideos".equals(method)) {
            if (ex instanceof NetworkException) {
                showStateWithError(0, 999);
            } else if (ex instanceof jsonrpc.api.exception.RpcException) {
                showStateWithError(1, 6);
            } else if (ex instanceof IOException) {
                if (PlaybackState.getInstance().isMovieBar()) {
                    if (historyAdapter != null) {
                        List<?> values = historyAdapter.getItems();
                        if (values != null && values instanceof List<?>) {
                            allItems = values;
                        }
                    }
                    if (allItems != null && allItems.size() != 0) {
                        showMessage(R.string.list_no_content);
                    } else {
                        showStateWithError(3, 0);
                    }
                } else {
                    if (compositeAdapter != null) {
                        List<?> values = compositeAdapter.getItems();
                        if (values != null && values instanceof List<?>) {
                            allItems = values;
                        }
                    }
                    if (allItems != null && allItems.size() != 0) {
                        showMessage(R.string.list_no_content);
                    } else {
                        showStateWithError(3, 0);
                    }
                }
            }
        }
    }

    /**
     * Prepares a fresh load: it sets the title for the mode, replaces the manager, clears stored
     * data and counts, and hides the page behind the loading view. It sends no requests itself.
     */
    public final void reset() {
        if (PlaybackState.getInstance().isMovieBar()) {
            if (titleText2 != null)
                titleText2.setText(R.string.title_recent);
        }else {
            if (titleText2 != null)
                titleText2.setText(R.string.my_collection);
        }
        ManagerRegistry.releaseAuthManager();
        requestHelper = ManagerRegistry.getAuthManager(activity.getApplicationContext(), this);
        // The new manager gets this controller as its listener at once, so replies to later loads
        // reach it.
        requestHelper.setListener(this);
        historyRecords = null;
        recentDetails = null;
        historyCount = detailCount = mediaCount = 0;
        loadingEnabled = true;
        showLoading();
        banner.setVisibility(View.GONE);
        titleText2.setVisibility(View.GONE);
        titleIcon.setVisibility(View.GONE);
        mediaLibraryLayout.setVisibility(View.GONE);
        // Adapters are emptied and dropped, and recentGrid's adapter is set to null, so the next
        // finishing callback finds no adapter and creates one instead of calling setItems on a
        // null field.
        if (compositeAdapter != null) {
            compositeAdapter.clearItems();
            compositeAdapter = null;
        }
        if (historyAdapter != null) {
            historyAdapter.clearItems();
            historyAdapter = null;
        }
        recentGrid.setAdapter(null);
        // mediaLibraryAdapter is only emptied, because mediaGrid keeps it attached and
        // refreshMediaLibraries updates it in place.
        mediaLibraryAdapter.clearItems();
    }
}
