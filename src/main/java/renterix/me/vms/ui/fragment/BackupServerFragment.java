/*
 * Screen for picking the server that backups go to, run by a BackupServerController. onCreate
 * reads the backup data type from the intent, creates and registers the controller, and adds this
 * fragment to the VMSApp event listeners. onActivityCreated gives the controller the root view and
 * asks it to load servers. Results from a child screen started with request code 0 either select a
 * returned server or refresh the list. Visibility changes go to the controller. onDestroy removes
 * the controller from both listener hubs and removes this fragment from the event list.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.model.Server;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.browse.SsdpCallbackHub;
import renterix.me.vms.controller.BackupServerController;

public class BackupServerFragment extends ToolbarFragment implements EventListener {
	
	private View rootView;
	private BackupServerController presenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives type 0, the same value the welcome screen sends.
		int dataType = getActivity().getIntent().getIntExtra("ext_data_type", 0);
		presenter = new BackupServerController(getActivity(), new Handler());
		presenter.register();
		presenter.setBackupType(dataType);
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(2130903115, null);
		// Here the toolbar is bound in onCreateView, so its fields are ready before
		// onActivityCreated hands rootView to the controller.
		bindViews(this.rootView);
		titleView.setText(2131100151);
		backButton.setImageResource(2130837631);
		// The right button gets an image here but starts out hidden.
		rightButton.setImageResource(2130837662);
		rightButton.setVisibility(View.INVISIBLE);
		return this.rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.bindViews3(rootView);
		presenter.loadServers();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 carries a Server under "extra.server"; a missing extra reads as null and
		// is ignored. Result code 2 asks for a fresh server list. Any other pair, including any
		// other request code, does nothing.
		if (requestCode == 0 && resultCode == 1) {
            Server selectedServer = (Server) data.getSerializableExtra("extra.server");
            if (presenter != null && selectedServer != null) {
            	presenter.selectServer(selectedServer);
            }
        } else if (requestCode == 0 && resultCode == 2) {
        	if (presenter != null) {
        		presenter.refreshServers();
        	}
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BackupServerFragment");
		if (presenter != null) {
			presenter.show2();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BackupServerFragment");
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
			VMSApp.getInstance().removeListener(presenter);
			SsdpCallbackHub.getInstance().removeListener(presenter);
		}
		// The fragment itself is removed outside the null check, because onCreate added it
		// unconditionally.
		VMSApp.getInstance().removeListener(this);
	}

    @Override
    public final void onEvent(EventMessage event) {
        if ("refresh.close.activity".equals(event.getAction())) {
            getActivity().finish();
        }
    }

}
