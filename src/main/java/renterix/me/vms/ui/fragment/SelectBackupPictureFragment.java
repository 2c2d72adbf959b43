/*
 * Lets the user pick pictures to back up to a server. onCreate reads the ip, server id, type,
 * target path and Server object from the intent. It passes them to a BackupController2 after the
 * controller's adapter is set up. onActivityCreated binds the toolbar and the controller's views,
 * then starts loadPhotos. Resume and pause relay to show2 and hide.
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
import renterix.me.vms.controller.BackupController2;

public class SelectBackupPictureFragment extends ToolbarFragment {
    private View rootView;
    private BackupController2 backupController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        String ip = intent.getStringExtra("ext_data_ip");
        // Missing ids fall back to 0; a missing ip or path gives null.
        int idServer = intent.getIntExtra("ext_data_idServer", 0);
        int idType = intent.getIntExtra("ext_data_type", 0);
        intent.getIntExtra("ext_data_port", 31080);
        String path = intent.getStringExtra("ext_data_path");
        Server server = (Server) intent
                .getSerializableExtra("ext_server_type");

        backupController = new BackupController2(getActivity(), new Handler());
        backupController.initAdapter();
        // Parameters are set after initAdapter, in that order.
        backupController.setBackupParams(ip, idServer, idType, path, server);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_backup_select_picture, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews(rootView);
        backButton.setImageResource(R.drawable.title_arrow);
        backupController.bindViews21(rootView);
        titleView.setText(R.string.backup_servers_title);
        rightButton.setVisibility(View.INVISIBLE);
        // Called last, after the controller's views are bound.
        backupController.loadPhotos();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectBackupPictureFragment"); // 统计页面
        if (backupController != null) {
            backupController.show2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectBackupPictureFragment");
        if (backupController != null) {
            backupController.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
