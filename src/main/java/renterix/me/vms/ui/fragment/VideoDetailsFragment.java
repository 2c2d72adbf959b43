/*
 * Lists the videos under one path through a PrivVideoController. onActivityCreated takes the path,
 * the display name and a sort Bundle from the fragment arguments. The name becomes the toolbar
 * title, then the controller binds its views and receives the path and sort. A result with code 99
 * and "play" true refreshes the list, and both close and onDestroy dismiss the controller's
 * loading indicator.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.controller.PrivVideoController;

public class VideoDetailsFragment extends ToolbarFragment {
	
	private View rootView;
	private PrivVideoController presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new PrivVideoController(this.getActivity(), new Handler());
		presenter.onAttach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903162, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Arguments are required; a fragment created without them fails when "path" is read.
		Bundle bundle = this.getArguments();
		String path = bundle.getString("path");
		String name = bundle.getString("name");
		Bundle sortBundle = bundle.getBundle("sort");
		
		bindViews(rootView);
		
		titleView.setText(name);
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setImageResource(2130837663);
		
		// The controller gets its views before it gets the path and sort bundle.
		presenter.onViewCreated(rootView);
        presenter.setPathAndExtras(path,sortBundle);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideoDetailsFragment");
		if(presenter!=null){
			presenter.show2();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideoDetailsFragment");
		if(presenter!=null){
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
		if (presenter != null) {
			presenter.dismissLoading();
		}
		 if (presenter != null) {
	            presenter.onPause();
	        }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent or a missing "play" extra counts as false, so only play=true triggers
		// onRefresh.
		if (resultCode == 99) {
			boolean play = false;
			if (data != null) {
				play = data.getBooleanExtra("play", false);
			}
			if (presenter != null && play) {
				presenter.onRefresh(null);
			}
		}
	}

	@Override
	public final void close() {
		if (presenter!= null) {
			presenter.dismissLoading();
		}
		super.close();
	}
}
