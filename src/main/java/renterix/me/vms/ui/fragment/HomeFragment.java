/*
 * Shows the server list screen by driving a ServerListController through the fragment lifecycle.
 * The controller is created and its services started in onCreate, receives the inflated view in
 * onCreateView and fetches network servers in onActivityCreated. It is shown on resume, hidden on
 * pause and destroyed with the fragment. loadData, required by BaseChannelFragment, only switches
 * on the refreshing state.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.phone.R;
import renterix.me.vms.controller.ServerListController;
import renterix.me.vms.lib.util.Logger;

public final class HomeFragment extends BaseChannelFragment {

	private View mRootView;

	private ServerListController presenter;
	
	public HomeFragment() {
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		 presenter = new ServerListController(getActivity(), new Handler());
	       presenter.initServices();
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against the container without attaching, so the parent's layout params apply
		// while the fragment manager adds the view itself.
		mRootView = inflater
				.inflate(R.layout.server_list, container, false);
		if (presenter != null) {
			presenter.initViews(mRootView);
		}
		return mRootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// load data
		if(presenter != null){
			presenter.fetchNetServers();
		}
	}

	@Override
	public final void loadData() {
		if(presenter != null){
			presenter.showRefreshing();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		Logger.debug("HomeFragment---onResume()");
		if (presenter != null) {
			presenter.show2();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		Logger.debug("HomeFragment---onPause()");
		if(presenter != null){
			presenter.hide();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		Logger.debug("HomeFragment---onStop()");
		if (presenter != null) {
			// Static call; the presenter check only decides whether it runs, and the instance
			// itself is not used.
			ServerListController.placeholder();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		Logger.debug("HomeFragment---onDestroy()");
		if(presenter != null){
			presenter.onDestroy();
		}
	}
}
