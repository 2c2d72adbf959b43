/*
 * Lets the user browse folders on a server to pick a backup path. onCreate pulls the server's ip,
 * id, type, port and Server object from the intent and configures a FolderBrowser. It also
 * registers this fragment as a VMSApp event listener, which onDestroy removes again. A
 * refresh.close.activity event finishes the hosting activity. The toolbar and the browser's views
 * are bound in onActivityCreated.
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
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.FolderBrowser;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;

public class SelectBackUpPathFragment extends ToolbarFragment implements
        EventListener {
    private View rootView;
    private FolderBrowser backupPathController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        String ip = intent.getStringExtra("ext_data_ip");
        // Missing extras fall back to 0 for the server id and type, 31080 for the port, and null
        // for the ip and the Server.
        int idServer = intent.getIntExtra("ext_data_idServer", 0);
        int idType = intent.getIntExtra("ext_data_type", 0);
        int port = intent.getIntExtra("ext_data_port", 31080);
        Server server = (Server) intent
                .getSerializableExtra("ext_server_type");

        backupPathController = new FolderBrowser(getActivity(), new Handler());
        // initData runs before setServerInfo receives the server details.
        backupPathController.initData();
        backupPathController.setServerInfo(ip, idServer, idType, port, server);
        // Paired with removeListener in onDestroy, so events stop reaching this fragment once it
        // is destroyed.
        VMSApp.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_backup_pathlist, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews(rootView);
        backButton.setImageResource(R.drawable.title_arrow);
        backupPathController.initView(rootView);
        titleView.setText(R.string.select_backup_path);
        rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectBackUpPathFragment"); // 统计页面
        if (backupPathController != null) {
            backupPathController.show2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectBackUpPathFragment");
        if (backupPathController != null) {
            backupPathController.hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VMSApp.getInstance().removeListener(this);
    }

    @Override
    public final void onEvent(EventMessage event) {
        // With the constant on the left, an event whose action is null compares false instead of
        // throwing.
        if ("refresh.close.activity".equals(event.getAction())) {
            getActivity().finish();
        }
    }

}
