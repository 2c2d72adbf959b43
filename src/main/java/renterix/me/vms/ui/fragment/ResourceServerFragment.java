/*
 * Lists resource servers through a ServerListController2, created in onCreate, which sets up its
 * adapter before any view exists. onCreateView binds the toolbar and replaces the back action with
 * ResourceServerClickListener, so back ends in finishWithResult. onActivityCreated binds the list
 * and calls refreshServers. For request 0, result 1 updates the one server carried in
 * extra.server, and result 2 reruns discovery. Lifecycle callbacks relay to show2, hide and
 * release.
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
import renterix.me.vms.controller.ServerListController2;

public class ResourceServerFragment extends ToolbarFragment {
    /**
     * Package-private so ResourceServerClickListener and resetServer can reach it.
     */
    ServerListController2 serverController;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        serverController = new ServerListController2(getActivity(), new Handler());
        serverController.setUpAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_resource_server, null);

        bindViews(rootView);
        titleView.setText(R.string.title_server_list);
        backButton.setImageResource(R.drawable.title_back);
        // The back button runs finishWithResult on the controller rather than the toolbar's
        // default behaviour.
        backButton.setOnClickListener(new ResourceServerClickListener(this));
        rightButton.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        serverController.bindListViews(rootView);
        if (serverController != null) {
            serverController.refreshServers();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1 carries the edited Server under extra.server. A missing extra casts to null,
        // and the update is then skipped.
        if (requestCode == 0 && resultCode == 1) {
            Server server = (Server) data
                    .getSerializableExtra("extra.server");
            if (serverController != null && server != null) {
                serverController.updateServer(server);
            }
        } else if (requestCode == 0 && resultCode == 2) {
            if (serverController != null) {
                // Result 2 carries no server; the controller restarts discovery instead.
                serverController.refreshDiscovery();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ResourceServerFragment"); // 统计页面
        if (serverController != null) {
            serverController.show2();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ResourceServerFragment");
        if (serverController != null) {
            serverController.hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serverController != null) {
            serverController.release();
        }
    }

    /**
     * Does the same as the back button: finishWithResult on the controller.
     */
    public final void resetServer() {
        if (serverController != null) {
            serverController.finishWithResult();
        }
    }
}
