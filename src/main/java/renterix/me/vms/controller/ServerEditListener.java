/*
 * Edit button of the long-press menu. It opens ServerSettingFragment for a result with request
 * code 0, passing the chosen server and a type code, and then closes the menu.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.model.Server;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ServerSettingFragment;

final class ServerEditListener implements View.OnClickListener {
    private final ServerListController controller;
    private final Server server;
    private final Dialog dialog;

    ServerEditListener(ServerListController controller, Server server, Dialog dialog) {
        this.controller = controller;
        this.server = server;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(controller.activity, "family_share_editing");
        Intent intent = new Intent(controller.activity,
                FragmentManagerActivity.class);
        intent.putExtra("fragment_name",
                ServerSettingFragment.class.getName());
        // "ftp" maps to 2 and every other type (e.g. "smb") maps to 1, the same codes
        // AddFtpListener and AddSmbListener send.
        intent.putExtra(
                "server.type",
                "ftp".equals(server.getType()) ? 2
                        : 1);
        // Unlike the two add listeners, this sends the server itself under "entry.extra".
        intent.putExtra("entry.extra", server);
        controller.activity.startActivityForResult(intent, 0);
        dialog.dismiss();
    }
}
