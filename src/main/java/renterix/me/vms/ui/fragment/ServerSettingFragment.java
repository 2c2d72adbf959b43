/*
 * Adds, edits or connects to a server with a form chosen by serverType. onCreate reads the page
 * type, server type and an optional Server entry from the activity intent, creates a
 * ServerAddController, registers it with VMSApp and sets its mode. onCreateView inflates one of
 * three layouts, and onActivityCreated has the controller set up that form and pre-fill it from
 * the entry. The right toolbar button submits through BottomButtonClickListener, and onDestroy
 * unregisters the controller from VMSApp.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import renterix.me.model.Server;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.ServerAddController;

public class ServerSettingFragment extends ToolbarFragment {

    private View rootView;

    // 0: RenteRix server, 1: Samba share, 2: FTP server
    public int serverType = 0;

    /**
     * Used only to pass to presenter.setMode.
     */
    private int pageType;

    /**
     * Server used to pre-fill the form; it is null when the intent has no "entry.extra".
     */
    private Server entry;

    /**
     * Package-private because BottomButtonClickListener reads it directly.
     */
    ServerAddController presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be shown when the window gets focus.
        this.getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // Missing extras fall back to 0, giving page type 0 and a RenteRix server form.
            pageType = intent.getIntExtra("page_type", 0);
            serverType = intent.getIntExtra("server.type", 0);
            entry = (Server) intent.getSerializableExtra("entry.extra");
        }
        presenter = new ServerAddController(this.getActivity(), new Handler());
        // Paired with removeListener in onDestroy.
        VMSApp.getInstance().addListener(presenter);
        presenter.setMode(pageType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For any serverType other than 0, 1 or 2, nothing is inflated and the method returns
        // null.
        if (serverType == 0) {
            rootView = inflater.inflate(2130903277, container, false);
            bindViews(rootView);
            titleView.setText(2131100223);
        } else if (serverType == 1) {
            rootView = inflater.inflate(2130903283, container,
                    false);
            bindViews(rootView);
            titleView.setText(2131100117);
        } else if (serverType == 2) {
        	rootView = inflater.inflate(2130903168, container,
                    false);
            bindViews(rootView);
            titleView.setText(2131099896);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews gets the same serverType, so it works on the layout that onCreateView picked.
        presenter.initViews(rootView, serverType);
        backButton.setImageResource(2130837631);
        rightButton.setImageResource(2130837506);
        rightButton.setOnClickListener(new BottomButtonClickListener(this));
        // An entry fills the form only for Samba or FTP; a RenteRix entry (type 0) is ignored.
        if (entry != null) {
            if (serverType == 2) {
            	presenter.fillFtpForm(entry);
            } else if (serverType == 1) {
                presenter.fillForm(entry);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 with result 103 carries a protocol choice under "intent_result_position",
        // which defaults to 0 when absent.
        if (requestCode == 0 && resultCode == 103) {
            int setIndex = data.getIntExtra("intent_result_position", 0);
            if (presenter != null) {
                presenter.setProtocol(setIndex);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ServerSettingFragment");
        if (presenter != null) {
            presenter.show2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServerSettingFragment");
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
        if (this.presenter != null) {
            VMSApp.getInstance().removeListener(presenter);
        }
    }

}
