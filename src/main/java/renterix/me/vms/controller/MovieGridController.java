/*
 * Shows a grid of movies fetched from the movie manager and opens a detail screen when one is
 * tapped. initAdapter must run before initView, because initView hands the adapter to the grid.
 * initView must run before loadMovies, which toggles the loading view that initView finds. Results
 * arrive through MovieListCallback2, which hides the loading view and fills the adapter; failures
 * of the getVmsMovies call come to onError2. The last filter and start index are kept so the
 * "resfresh.connect.networK" event can repeat the same request.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.MovieCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.adapter.MovieGridAdapter;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;

public final class MovieGridController extends AbstractController implements
		AdapterView.OnItemClickListener, EventListener {

	/**
	 * Remembered with startIndex so onEvent can reload the same request.
	 */
	private int filterId;
	/**
	 * Tracks whether loadingView is visible; it starts true so the first hideLoading hides it and
	 * the next loadMovies shows it again.
	 */
	private boolean shown = true;
	private int startIndex;

	private GridView gridView;
	MovieGridAdapter adapter;
	private LinearLayout loadingView;
	/** movie列表*/
	private MovieCallback movieLoader;
	/**
	 * One callback instance is reused for every request.
	 */
	ResultHolder<jsonrpc.api.result.MovieListResult> movieListCallback;

	public MovieGridController(FragmentActivity activity, Handler uiHandler) {
		super(activity, uiHandler);
		movieListCallback = new MovieListCallback2(this);
		// Obtained once with the application context; loadMovies reuses it for every request.
		movieLoader = ManagerRegistry.getMovieManager(activity.getApplicationContext(), this);

	}

	public void initAdapter() {
		adapter = new MovieGridAdapter(activity);

		// Registration is needed for onEvent to see the reconnect action.
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public void onError2(Exception e, String methodName) {

		// Only failures of the movie-list call are handled; other method names leave the loading
		// view as it is.
		if ("getVmsMovies".equals(methodName)) {
			hideLoading();
			if (e instanceof NetworkException) {
				showMessage(R.string.title_network_isnot_setting);
			} else {
				showMessage(R.string.load_failed);
			}
		}
	}

	public void initView(View view) {
		gridView = (GridView) view.findViewById(R.id.grid);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		loadingView = (LinearLayout) view.findViewById(R.id.loading);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter's item list directly, and each item must be a
		// VideoModel$MovieDetail or the cast fails.
		VideoModel$MovieDetail movie = (VideoModel$MovieDetail) adapter.getItems().get(position);
		String file = movie.F;
		Intent intent = new Intent(activity,FragmentManagerActivity.class);
		intent.putExtra("ext.file",file);
		intent.putExtra("ext.idFile",movie.I);
		intent.putExtra("thumbnail",movie.d);
		intent.putExtra("fragment_name",LibraryDetailFragment.class.getName());
		activity.startActivity(intent);
	}

	public void loadMovies(int filterId, int startIndex) {
		// The spinner is shown again only if an earlier result or error hid it.
		if (!shown) {
			loadingView.setVisibility(View.VISIBLE);
			shown = true;
		}
		
		this.filterId = filterId;
		this.startIndex = startIndex;
		
		// Only startIndex and filterId vary between calls; the other arguments are fixed here, and
		// savedState comes from the superclass.
		movieLoader.getMovieVideos(movieListCallback, startIndex, -1, -1, 0, 30, savedState, filterId);
	}

	public void hideLoading() {
		// Safe to call repeatedly; only the first call after a show changes visibility.
		if (shown) {
			loadingView.setVisibility(View.GONE);
			shown = false;
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void show2() {
		super.show2();
	}

	@Override
	public void onEvent(EventMessage message) {
		if ("resfresh.connect.networK".equals(message.getAction())) {
			loadMovies(filterId, startIndex);
		}
		
	}

}
