/*
 * Movie channel page inside the main activity, backed by a movie controller that holds the
 * adapter, the loader and the query state. The first load happens in onActivityCreated, but only
 * when the host reports module type 102. Otherwise loadData, called from outside, starts it later
 * if the controller holds no movies yet. Both paths build default filter arguments, derive query
 * parameters from them, start the loader and then call loadMovies with 0.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

import renterix.me.phone.R;
import renterix.me.vms.callback.MainHost;
import renterix.me.vms.controller.MovieController;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.activity.MainActivity;

public final class MovieFragment extends BaseChannelFragment {

	private View contentView;
	private MovieController movieController;
	private MainHost mainActivity;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a MainActivity; any other activity throws
		// ClassCastException when the fragment attaches.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		movieController = new MovieController(getActivity(), new Handler());
		movieController.initAdapter();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_movie, null);
		return contentView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Logger.debug("MovieFragment---onActivityCreated()");
		movieController.initViews(contentView);
		if (102 == mainActivity
				.getModuleType()) {
			Bundle arguments = new ArgumentBuilder().build();

			// Same order as in loadData: store the filter, build the query parameters, init the
			// loader, then load.
			movieController.filterArgs = arguments;
			movieController.queryParams = movieController.buildQueryParams();
			movieController.initLoader();
			movieController
					.loadMovies(0, arguments, movieController.queryParams);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		Logger.debug("MovieFragment---onResume()");
		if (movieController != null) {
			movieController.show2();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		Logger.debug("MovieFragment---onPause()");
		if (movieController != null) {
			movieController.hide();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		Logger.debug("MovieFragment---onStop()");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		Logger.debug("MovieFragmentonDestroy()");
		if (movieController != null) {
			movieController.release();
		}
	}

	@Override
	public final void loadData() {
		
		Logger.debug("------loadData()-----");
		
		if (movieController != null) {
			List<VideoModel$MovieDetail> movies = movieController.getMovies();
			if (movies == null || movies.size() == 0) {
				movieController.recreateLoader();
				Bundle arguments = new ArgumentBuilder().build();

				movieController.filterArgs = arguments;
				movieController.queryParams = movieController
						.buildQueryParams();
				movieController.initLoader();
				movieController.loadMovies(0, arguments,
						movieController.queryParams);
			}
		}

	}
}
