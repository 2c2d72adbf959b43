/*
 * Screen that hosts a BackupController and drives it through the fragment lifecycle. onCreate
 * builds the controller, sets its pending state and registers it; onActivityCreated fills the
 * toolbar, gives the controller its views, and then starts upload and check. Later callbacks
 * forward start, stop, resume and pause to it, each behind a null check. onDestroy removes the
 * controller from both the SSDP callback hub and the VMSApp listener list.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.browse.SsdpCallbackHub;
import renterix.me.vms.controller.BackupController;

public class BackUpDetailFragment extends ToolbarFragment {
	
	private BackupController presenter;
	
	private View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent's flag is false when absent, and it is applied to the controller
		// before register is called.
		boolean hasChecked = getActivity().getIntent().getBooleanExtra("eta.oncreate", false);
		presenter = new BackupController(getActivity(), new Handler());
		presenter.setPending(hasChecked);
		presenter.register();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(2130903112, null);
		return this.rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// bindViews fills backButton, rightButton and titleView from the rootView set in
		// onCreateView, so it must run before those fields are used below.
		bindViews(rootView);
		this.backButton.setImageResource(2130837631);
		this.rightButton.setVisibility(View.INVISIBLE);
		this.titleView.setText(2131099781);
		// The controller receives its views before upload and check are started on it.
		presenter.initView(rootView);
		presenter.startUpload();
		presenter.startCheck();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BackUpDetailFragment");
		if (presenter != null) {
			presenter.show2();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if (presenter != null) {
			// onStart asks the controller to check upload state, and onStop marks a check as
			// pending, so the two bracket each visible period.
			presenter.checkUpload();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (presenter != null) {
			presenter.markCheckPending();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BackUpDetailFragment");
		if (presenter != null) {
			presenter.hide();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			SsdpCallbackHub.getInstance().removeListener(presenter);
			VMSApp.getInstance().removeListener(presenter);
		}
	}

}
