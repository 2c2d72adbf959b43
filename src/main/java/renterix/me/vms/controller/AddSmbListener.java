/*
 * Click handler for the cancel button of the add-server dialog. It logs the same analytics event
 * as the FTP button, then opens ServerSettingFragment in FragmentManagerActivity for a result with
 * request code 0, and then closes the dialog.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.dialog.TwoButtonDialog;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ServerSettingFragment;

final class AddSmbListener implements View.OnClickListener {
    final TwoButtonDialog dialog;
    private final ServerListController controller;

    AddSmbListener(ServerListController controller, TwoButtonDialog dialog) {
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(controller.activity, "family_share_add");
        Intent intent = new Intent(controller.activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", ServerSettingFragment.class.getName());
        // Type 1 is the value ServerEditListener sends for any server whose type is not "ftp".
        intent.putExtra("server.type",
                1);
        controller.activity.startActivityForResult(intent, 0);
        dialog.dismiss();
    }
}
