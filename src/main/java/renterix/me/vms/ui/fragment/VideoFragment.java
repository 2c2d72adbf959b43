/*
 * A MainActivity tab that lists video paths through a PrivVideoPathsController. It inflates the
 * same layout as VideoDetailsFragment with one view hidden, lets the controller bind it, and loads
 * page 0 only when the host's module type is 101. loadListIfEmpty loads again with fresh
 * ArgumentBuilder arguments when the controller has no paths. Activity results and context-menu
 * picks are consumed without any action.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$PrivVideoPaths;

import renterix.me.vms.callback.MainHost;
import renterix.me.vms.controller.PrivVideoPathsController;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.activity.MainActivity;

public final class VideoFragment extends BaseChannelFragment {
	private View rootView;
	private PrivVideoPathsController presenter;
	private MainHost mainActivity;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// As in TvShowFragment, the host must be MainActivity or the cast throws.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new PrivVideoPathsController(getActivity(), new Handler());
		presenter.onAttach();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.debug("VideoFragment---onActivityCreated");
		// rootView comes from onCreateView, which the fragment lifecycle runs before
		// onActivityCreated.
		presenter.onViewCreated(rootView);
		// 101: the video tab is the current one
		if (101 == mainActivity.getModuleType()) {
			presenter.showEmptyState();
			presenter.loadPage(0);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903162, null);
		rootView.findViewById(2131427436).setVisibility(
				View.GONE);
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (presenter != null) {
			presenter.show2();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (presenter != null) {
			presenter.hide();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

		if (presenter != null)
			presenter.onPause();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	@Override
	public final void loadListIfEmpty() {
		if (presenter != null) {
			List<VideoModel$PrivVideoPaths> videoList = presenter.getVideoPaths();
			if (videoList == null || videoList.size() == 0) {
				Bundle args = new ArgumentBuilder().videoArguments();
				// The new arguments are stored in params before resetLoader and loadPage(0) run.
				presenter.params = args;
				presenter.resetLoader();
				presenter.showEmptyState();
				presenter.loadPage(0);
			}
		}
	}

	@Override
	public final boolean onContextItemSelected(MenuItem menuitem) {
		// Returning true marks every context item as handled, so neither the activity nor other
		// fragments receive it.
		return true;
	}
}
