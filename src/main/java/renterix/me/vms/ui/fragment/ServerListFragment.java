/*
 * Shows the saved servers together with a start button that leaves for the main screen. A
 * ServerListController3 is created and loaded with initData in onCreate, bound and refreshed in
 * onActivityCreated, shown and hidden on resume and pause, and its listeners are released in
 * onDestroy. Results from launched screens either reopen MainActivity or hide the controller's
 * actions.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.controller.ServerListController3;
import renterix.me.vms.ui.activity.MainActivity;

public class ServerListFragment extends ExitFragment {
	public static String TAG = ServerListFragment.class.getSimpleName();
	private View rootView;
	private ServerListController3 presenter;

	protected ImageButton backButton;

	protected TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new ServerListController3(getActivity(),new Handler());
		presenter.initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false, so the fragment manager adds the view to container itself.
		rootView = inflater.inflate(2130903155, container, false);
		backButton = (ImageButton) rootView.findViewById(2131427373);
		backButton.setVisibility(View.GONE);
		TextView startButton = (TextView) rootView.findViewById(2131427374);
		titleView=(TextView)rootView.findViewById(2131427753);

		titleView.setText(2131100151);
		// FirstStartClickListener saves the check mode and switches to MainActivity.
		startButton.setOnClickListener(new FirstStartClickListener(this));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.bindViews22(rootView);
		presenter.refreshServers();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent it;
		// Only resultCode is checked. Code 1 opens MainActivity and finishes this activity. Code 2
		// hides the controller's actions only when result data came back and the controller
		// exists.
		switch (resultCode) {
		case 1:
			it = new Intent();
			it.setClass(this.getActivity(), MainActivity.class);
			this.getActivity().startActivity(it);
			this.getActivity().finish();
			break;
		case 2:
			if (data != null && presenter != null) {
				presenter.hideActions();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start here and the page end in onPause bracket each visible span of the page
		// for MobclickAgent.
		MobclickAgent.onPageStart("ServerListFragment");
		if (presenter != null) {
			presenter.show2();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ServerListFragment");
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
		if (presenter != null) {
			presenter.releaseListeners();
		}
	}
}
