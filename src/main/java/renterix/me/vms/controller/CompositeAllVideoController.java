/*
 * Drives a paged grid of composite video entries. Pages are requested from the manager returned by
 * ManagerRegistry.getHistoryManager, using sort and order from filterBundle and filters from
 * queryParams. MovieListCallback applies each reply and onError2 handles failures. The paging
 * fields (pageIndex, pageCount, isLoading, hasMore, loadingEnabled) sit in the base class and are
 * shared with that callback. App events change filters, clear data or trigger reloads, and item
 * clicks open detail screens or start playback.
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

import jsonrpc.api.call.model.VideoModel$CompositeVideo;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.BundleCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.MovieAdapter;
import renterix.me.vms.ui.fragment.CollectionFragment;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;
import renterix.me.vms.ui.fragment.TVShowLibraryDetailFragment;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.ui.view.HeaderGridView;

public final class CompositeAllVideoController extends BaseGridFragment implements AdapterView.OnItemClickListener, EventListener {
	/**
	 * Last sort/filter choice from an event. While it is null, loadMovies uses the default sort
	 * and order.
	 */
	public Bundle filterBundle = null;

	/**
	 * Filters sent with every request. Its size decides which empty state MovieListCallback shows.
	 */
	public Bundle queryParams = new Bundle();
	MovieAdapter movieAdapter;
	/**
	 * A single callback instance serves every page request.
	 */
	ResultHolder<jsonrpc.api.result.MovieDetailsResult> loadCallback = new MovieListCallback(this);

	/**
	 * resetMovieService replaces this when a refresh interrupts a pending load.
	 */
	private BundleCallback movieService;

	public CompositeAllVideoController(FragmentActivity activity, Handler handler) {
		super(activity, handler);

		this.movieService = ManagerRegistry.getHistoryManager(activity.getApplicationContext(), this);
	}

	/**
	 * Must run before bindViews5, which hands this adapter to the grid. Every later use of
	 * movieAdapter also depends on it.
	 */
	public void initialize() {
		VMSApp.getInstance().addListener(this);
		this.movieAdapter = new MovieAdapter(activity);
	}

	public void bindViews5(View view) {

		initView(view);
		bindLoadingLayout(view);
		bindViews(view);

		gridView.setOnItemClickListener(this);
		gridView.setAdapter(movieAdapter);
	}

	/**
	 * Only the list request is handled. For network and I/O errors the full error state appears
	 * only when nothing is loaded. Otherwise the items stay, the grid scrolls back by
	 * refresh_translate over 1000 ms, and the footer is set to 3.
	 */
	@Override
	public void onError2(Exception e, String action) {
		// the tag CompositeVideoManager.getMovieBundle gives its request
		if ("getVmsCompositeVideo".equals(action)) {

			if (refreshLayout != null) {
				refreshLayout.onRefreshComplete();
			}

			// Clearing this lets the next scroll or refresh start a new request.
			isLoading = false;
			if (e instanceof NetworkException) {
				List<VideoModel$CompositeVideo> movies = getMovies();
				if (movies == null || movies.size() == 0) {
					showStateWithError(0, 999);
				} else {
					int translate = (int) activity.getResources().getDimension(R.dimen.refresh_translate);
					gridView.smoothScrollBy(-translate, 1000);

					if (movieAdapter != null) {
						movieAdapter.setFootStatus(3);
					}
				}

			} else if (e instanceof jsonrpc.api.exception.RpcException) {
				// An RPC failure shows the error state even when items are already loaded.
				showStateWithError(1, 6);
			} else if (e instanceof IOException) {
				List<VideoModel$CompositeVideo> movies = getMovies();
				if (movies == null || movies.size() == 0) {
					showStateWithError(3, 0);
				} else {
					int translate = (int) activity.getResources().getDimension(R.dimen.refresh_translate);
					gridView.smoothScrollBy(-translate, 1000);
					if (movieAdapter != null) {
						movieAdapter.setFootStatus(3);
					}

					showMessage(2131100084);
				}
			}
		}
	}

	/**
	 * Asks for items from start to start + pageLimit; for example, start 40 with pageLimit 20
	 * requests 40 to 60. A call made while a request is pending is dropped, and isLoading stays
	 * set until MovieListCallback or onError2 clears it.
	 */
	public void loadMovies(int start, Bundle filter, Bundle options) {

		if (isLoading)
			return;

		isLoading = true;
		int dataType = VMSApp.getInstance().getDisplayMode();
		final int defaultType = 1;
		final int defaultOrder = 0;
		// options is only checked for null; the request always sends the queryParams field.
		if (filter == null || options == null) {
			movieService.getMovieBundle(loadCallback, dataType, defaultType, defaultOrder, queryParams, start, start + pageLimit);
		} else {
			int type = filter.getInt("sort.key", -1);
			int order = filter.getInt("orderby.key", -1);

			// A missing key reads as -1 and falls back to type 1 and order 0.
			movieService.getMovieBundle(loadCallback, dataType, type == -1 ? defaultType : type, order == -1 ? defaultOrder : order, queryParams, start, start + pageLimit);
		}
	}

	public List<VideoModel$CompositeVideo> getMovies() {
		return movieAdapter != null ? movieAdapter.getItems() : null;
	}

	@Override
	public void show2() {
		super.show2();

		// Re-attaches to the manager, which releaseService detached.
		if (movieService != null) {
			movieService.setListener(this);
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	public void releaseService() {
		VMSApp.getInstance().removeListener(this);
		if (movieService != null) {
			movieService.setListener(null);
		}

		Logger.debug("CompositeAllVideoController onDestroy");
	}

	/**
	 * Sort and filter events rebuild queryParams and reload from the first page. clear_vms_data
	 * only empties the list. Refresh and modify events reload through onRefresh. Close and
	 * library-added events show the spinner and refresh 200 ms later.
	 */
	@Override
	public void onEvent(EventMessage message) {
		if ("movie_sort_type".equals(message.getAction()) || "movie_filter_type".equals(message.getAction())) {
			filterBundle = (Bundle) message.getData();
			queryParams = buildQueryParams();
			showLoading();
			reloadMovies();
		} else if ("clear_vms_data".equals(message.getAction())) {
			resetPaging();
			movieAdapter.clearItems();
		}

		else if ("refresh.movie.data".equals(message.getAction())) {
			onRefresh(null);
		} else if ("modify_success_refresh_data".equals(message.getAction())) {
			Bundle bundle = (Bundle) message.getData();
			if (bundle != null) {
				String fromType = bundle.getString("type");
				String newType = bundle.getString("newtype");
				if ("movie".equals(fromType)) {
					// An unchanged type is reported as a failed move; otherwise showEmptyTip gets
					// the new type.
					if (fromType.equals(newType)) {
						new CustomToast(activity).showText(R.string.move_to_failure);
					} else {
						showEmptyTip(newType);
					}
				}
			}
			onRefresh(null);
		} else if ("close_activity_to_main".equals(message.getAction()) || "add_media_library_over_refresh_data".equals(message.getAction())) {
			showLoading();
			handler.postDelayed(new RefreshRunnable(this), 200);
		}
	}

	/**
	 * Works only at the last row with a footer, no pending request and hasMore false;
	 * MovieListCallback sets hasMore true once the last page has arrived. A footer at 3, left by
	 * onError2, is reset to 0 without loading, so the next idle scroll retries. Any status other
	 * than 1 becomes 1 and triggers a load.
	 */
	@Override
	void onScrollIdle(AbsListView view) {
		if (view.getLastVisiblePosition() == view.getCount() - 1 && movieAdapter.getFootView() != null) {
			if (movieAdapter.getFootView().getStatus() != 1 && !hasMore && !isLoading) {
				if (movieAdapter.getFootView().getStatus() == 3) {
					if (movieAdapter != null) {
						movieAdapter.setFootStatus(0);
					}
				} else {
					if (movieAdapter != null) {
						movieAdapter.setFootStatus(1);
					}
					// pageIndex (the end of the last page) is the start offset for the next page.
					loadMovies(pageIndex, filterBundle, queryParams);
				}
			}
		}
	}

	/**
	 * Paging is reset and items are cleared before the request, so the new page doesn't append to
	 * the old list.
	 */
	private void reloadMovies() {
		resetPaging();
		movieAdapter.clearItems();
		loadMovies(pageIndex, filterBundle, queryParams);
	}

	/**
	 * Requires a non-null filterBundle. Empty values and values equal to the "any" text are
	 * skipped. For example, year "2010" with genre set to the any-text yields a bundle holding
	 * only year=2010.
	 */
	public Bundle buildQueryParams() {
		Bundle bundle = new Bundle();
		String year = filterBundle.getString("year.key");
		String country = filterBundle.getString("county.key");
		String genre = filterBundle.getString("genre.key");
		String watchOption = filterBundle.getString("watchoption.key");
		// filter values equal to this text mean "no restriction"
		String anyValue = activity.getResources().getString(2131099754);
		if (!TextUtils.isEmpty(year) && !anyValue.equals(year)) {
			bundle.putString("year", year);
		}
		if (!TextUtils.isEmpty(genre) && !anyValue.equals(genre)) {
			bundle.putString("genre", genre);
		}
		if (!TextUtils.isEmpty(country) && !anyValue.equals(country)) {
			bundle.putString("country", country);
		}
		if (!TextUtils.isEmpty(watchOption) && !anyValue.equals(watchOption)) {
			bundle.putString("watchoption", watchOption);
		}
		return bundle;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (movieAdapter == null)
			return;
		List<VideoModel$CompositeVideo> movies = movieAdapter.getItems();
		if (movies == null)
			return;

		// With load-more on, the last element is the null placeholder from MovieListCallback, and
		// clicking it does nothing.
		if (movieAdapter.getLoadMore() && position == movies.size() - 1) {
			return;
		}

		VideoModel$CompositeVideo movie = movies.get(position);

		if (movie.c.equals("movie")) {
			if (movie.g > 1) {// collection
				Intent intentMovie = new Intent(activity, FragmentManagerActivity.class);
				intentMovie.putExtra("fragment_name", CollectionFragment.class.getName());
				intentMovie.putExtra("idset", movie.b);
				intentMovie.putExtra("set_name", movie.d);
				intentMovie.putExtra("libraryId", movie.j);
				activity.startActivity(intentMovie);
			} else {

				String path = movie.h;
				Intent intent = new Intent(activity, FragmentManagerActivity.class);
				intent.putExtra("fragment_name", LibraryDetailFragment.class.getName());
				intent.putExtra("thumbnail", movie.f);
				intent.putExtra("ext.file", path);
				intent.putExtra("ext.idFile", movie.b);
				activity.startActivity(intent);
			}
		} else if (movie.c.equals("tvshow")) {
			Intent intentTV = new Intent(activity, FragmentManagerActivity.class);
			intentTV.putExtra("thumbnail", movie.f);
			intentTV.putExtra("ext.idTVShow", movie.b);
			intentTV.putExtra("ext.lib\u3002id", VMSApp.getInstance().getDisplayMode());
			intentTV.putExtra("fragment_name", TVShowLibraryDetailFragment.class.getName());
			activity.startActivity(intentTV);
		} else {
			// Without the player bar the file plays locally in VideoPlayActivity. Otherwise the
			// player client is stopped, and openDetail runs only when a code, a positive port and
			// a token are all present.
			boolean movieBar = PlaybackState.getInstance().isMovieBar();
			if (!movieBar) {

				Intent i = new Intent(activity, VideoPlayActivity.class);
				Bundle b = new Bundle();
				b.putString("video.selvevel.play.file", movie.h);
				b.putString("video.play.name", movie.d);
				b.putInt("video.play.type", 1);
				i.putExtras(b);
				activity.startActivity(i);
			} else {
				BaseClient rpcClient = RenterixPlayerClient.getInstance();
				String code = PlaybackState.getInstance().getClientCode();
				int port = PlaybackState.getInstance().getMediaPort();
				String token = PlaybackState.getInstance().getMediaToken();
				rpcClient.stop();

				if (!TextUtils.isEmpty(code) && port > 0 && !TextUtils.isEmpty(token)) {

					openDetail(movie.h, movie.d, movie.i, movie.f, movie.f, code, port, token);
				}

			}
		}
	}

	@Override
	protected void onViewReady() {
		showLoading();
		reloadMovies();
	}

	/**
	 * loadingEnabled makes MovieListCallback clear the old items only when the new page arrives,
	 * so the grid keeps its content meanwhile. resetMovieService first clears a pending load, so
	 * loadMovies isn't dropped by its isLoading check.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
		resetPaging();
		resetMovieService();
		loadingEnabled = true;

		loadMovies(pageIndex, filterBundle, queryParams);
	}

	public void resetMovieService() {

		// Only a pending request makes the manager be released and recreated, and the new one gets
		// this controller as its listener.
		if (isLoading) {
			isLoading = false;
			ManagerRegistry.releaseHistoryManager();
			movieService = ManagerRegistry.getHistoryManager(activity.getApplicationContext(), this);
			movieService.setListener(this);

		}
	}

}
