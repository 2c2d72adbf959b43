/*
 * Handles the encrypt button of the long-press item dialog by taking one of three paths. If the
 * file is gone, it asks whether to drop the stale entry. If an encryption password is already
 * stored, it moves the item into the encryption list at once. Otherwise it opens the password
 * dialog, with the presenter as callback and the same position, so the move can follow once a
 * password exists. The item dialog is dismissed afterwards on every path.
 */
package renterix.me.vms.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.dialog.PasswordSetDialog;

final class EncryptClickListener implements View.OnClickListener {

    final LocalVideoPresenter fragment;
    final String path;
    final List items;
    final VideoRecord item;
    final int position;
    final Dialog dialog;

    EncryptClickListener(LocalVideoPresenter fragment, String path, List items,
                         VideoRecord item, int position, Dialog dialog) {
        this.fragment = fragment;
        this.path = path;
        this.items = items;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(fragment.activity, "local_encryption");
        // The empty default stands for no password set; TextUtils.isEmpty below treats null and
        // empty alike, so either routes to the password dialog.
        String password = PreferenceStore.getString("encryption_password", "");
        File file = new File(path);
        if (!file.exists()) {
            new AlertDialog.Builder(fragment.activity).setCancelable(false).setMessage(R.string.file_missing_hint).setPositiveButton(R.string.menu_delete, new RemoveMissingFileListener(this)).setNegativeButton(R.string.modify_cancel, new CancelRemoveFileListener(this)).create().show();
        } else if (!TextUtils.isEmpty(password)) {
            this.fragment.deleteItem(position);
        } else {
            PasswordSetDialog dialog = new PasswordSetDialog(this.fragment.activity, this.fragment, 2131100155);
            dialog.setPosition(position);
            dialog.show();
        }
        this.dialog.dismiss();
    }
}
