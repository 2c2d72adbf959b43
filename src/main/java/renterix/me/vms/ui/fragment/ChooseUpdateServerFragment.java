/*
 * Screen for upgrading a server, run by a ServerUpgradeView. onCreate reads host, port (0 when
 * absent) and check mode from the intent, creates the controller, adds it to the VMSApp listeners
 * and sets its server fields. onCreateView binds the views together with the check mode. A check
 * mode of 1 shows the checking state, and any other value binds the upgrade service. goBack
 * finishes the activity only while the controller's actionEnabled flag is set, and onDestroy
 * releases the controller.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.controller.ServerUpgradeView;

public class ChooseUpdateServerFragment extends ToolbarFragment {
	
	private View rootView;
	private ServerUpgradeView presenter;
	private int checkMode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String host = getActivity().getIntent().getStringExtra("host");
		int port = getActivity().getIntent().getIntExtra("port", 0);
		this.checkMode = getActivity().getIntent().getIntExtra("check_mode", 0);
		presenter = new ServerUpgradeView(getActivity(), new Handler());
		VMSApp.getInstance().addListener(presenter);
		presenter.serverHost = host;
		presenter.serverPort = port;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so the container only supplies layout params and the fragment
		// manager adds the view itself.
		this.rootView = inflater.inflate(2130903120, container, false);
		presenter.bindViews(rootView, checkMode);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing "check_mode" extra reads as 0, which takes the bind-service path.
		if (checkMode == 1) {
			presenter.showChecking();
		} else {
			presenter.bindUpgradeService();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChooseUpdateServerFragment");
		if (presenter != null) {
			presenter.show2();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChooseUpdateServerFragment");
		if (presenter != null) {
			presenter.hide();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.release();
		}
	}
	
	public final void goBack() {
		// While the flag is false, back is only logged and the screen stays open.
		if (presenter.actionEnabled) {
			getActivity().finish();
		} else {
			Logger.debug("Server正在升级中不可返回..");
		}
	}

}
