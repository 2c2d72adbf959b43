/*
 * Hosts a TV-show sort and filter screen whose work is done by TvShowSortFilterPresenter. The
 * presenter is built and initialised with 1 in onCreate and bound to the inflated layout in
 * onActivityCreated. It is then shown or hidden as the fragment resumes and pauses.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.controller.TvShowSortFilterPresenter;

public class MediaListFragment2 extends BaseFragment2 {

	private View rootView;
	private TvShowSortFilterPresenter presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Handler() binds to the calling thread's Looper, here the main thread during onCreate, so
		// anything the presenter posts to it runs on the UI thread.
		presenter = new TvShowSortFilterPresenter(this.getActivity(), new Handler());
		presenter.init(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903159, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.bindViews25(rootView);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (presenter != null) {
			presenter.show2();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (presenter != null) {
			presenter.hide();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
