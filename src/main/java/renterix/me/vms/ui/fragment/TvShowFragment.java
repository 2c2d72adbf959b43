/*
 * A MainActivity tab that lists TV shows through a TvShowListPresenter. onAttach keeps the
 * activity as MainHost, and onCreate builds the presenter and its adapter. onActivityCreated sets
 * up the views and starts loading only when the host's module type is 103. loadListIfEmpty resets
 * the loader and runs the same load whenever the presenter holds no shows.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import renterix.me.vms.callback.MainHost;
import renterix.me.vms.controller.TvShowListPresenter;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.activity.MainActivity;

public final class TvShowFragment extends BaseChannelFragment {
	private View rootView;
	private TvShowListPresenter presenter;
	private MainHost mainActivity;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means attaching to any activity other than MainActivity throws
		// ClassCastException.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new TvShowListPresenter(getActivity(), new Handler());
		presenter.initAdapter();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(
				2130903129, null);
		return rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.debug("TvShowFragmentonActivityCreated");
		presenter.setupViews(rootView);
		// 103: the TV show tab is the current one
		if(103==mainActivity.getModuleType()){
			// filterArgs is set before buildFilterArgs is called, and queryArgs then holds its
			// result; loadData gets both bundles with start 0.
			Bundle args = new ArgumentBuilder().tvShowArguments();
			presenter.filterArgs = args;
			presenter.queryArgs = presenter.buildFilterArgs();
			presenter.showLoading();
			presenter.loadData(0, args,presenter.queryArgs);
		}
		
	}

	@Override
	public final void onResume() {
		super.onResume();
		Logger.debug("TvShowFragmentonResume");
		if (presenter != null) {
			presenter.show2();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		Logger.debug("TvShowFragmentonPause");
		if (presenter != null) {
			presenter.hide();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		Logger.debug("TvShowFragmentonStop");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.unregisterListeners();
		}
	}

	@Override
	public final void loadListIfEmpty() {
		if (presenter != null) {
			List<VideoModel$TVShowDetail> videoList = presenter.getTvShows();
			// A null list and an empty list both count as empty; a non-empty list is kept, so data
			// already shown is not reloaded.
			if(videoList==null||videoList.size()==0){
				presenter.resetLoader();
				Bundle args = new ArgumentBuilder().tvShowArguments();
				presenter.filterArgs = args;
				presenter.queryArgs = presenter.buildFilterArgs();
				presenter.showLoading();
				presenter.loadData(0, args,presenter.queryArgs);
			}
			
		}
	}
}
