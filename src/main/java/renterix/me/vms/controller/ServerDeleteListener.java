/*
 * Delete button of the long-press menu. It logs an analytics event, deletes the server from
 * storage when it has a sid, drops it from the shown list and closes the menu.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import renterix.me.model.Server;

final class ServerDeleteListener implements View.OnClickListener {
    private final ServerListController controller;
    private final Server server;
    private final List serverList;
    private final Dialog dialog;

    ServerDeleteListener(ServerListController controller, Server server, List list, Dialog dialog) {
        this.controller = controller;
        this.server = server;
        this.serverList = list;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(controller.activity, "family_share_delete");
        // Only a sid that is neither null nor 0 goes through the settings manager; any other
        // server is only removed from the list.
        if (server.getSid() != null && server.getSid() != 0) {
            controller.deleteServer(server);
        }
        // serverList is the adapter's own getItems list, so removing from it and notifying is
        // enough to update the view.
        serverList.remove(server);
        controller.serverAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
