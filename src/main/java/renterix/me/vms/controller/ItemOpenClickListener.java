/*
 * First button of the long-press dialog in the search list. If the file at path is gone, it asks
 * whether to drop the entry. If an encryption password is stored, it moves the record at position
 * into the encryption list. Otherwise it opens PasswordSetDialog, and the controller's
 * onPasswordSet later calls deleteItem with the same position. The options dialog is closed in
 * every case.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.dialog.PasswordSetDialog;

    final class ItemOpenClickListener implements android.view.View.OnClickListener {
        final SearchListController owner;
        final String path;
        final List items;
        final VideoRecord item;
        final int position;
        final Dialog dialog;

        ItemOpenClickListener(SearchListController controller, String s, List list, VideoRecord record, int i, Dialog dialog1) {
            owner = controller;
            path = s;
            items = list;
            item = record;
            position = i;
            dialog = dialog1;
        }

        @Override
        public final void onClick(View view) {
            // The empty-string default means no password is stored, which routes to the password
            // dialog.
            String s1 = PreferenceStore.getString("encryption_password", "");
            if (!(new File(path)).exists()) {
                (new android.app.AlertDialog.Builder(owner.activity))
                        .setCancelable(false)
                        .setMessage(2131099994)
                        .setPositiveButton(2131100235, new ConfirmDeleteListener(this))
                        .setNegativeButton(2131099982, new CancelDialogListener2(this)).create().show();
            } else if (!TextUtils.isEmpty(s1)) {
                owner.deleteItem(position);
            } else {
                PasswordSetDialog passwordsetdialog = new PasswordSetDialog(owner.activity, owner, 2131100155);
                // The position travels through the dialog and comes back in onPasswordSet.
                passwordsetdialog.setPosition(position);
                passwordsetdialog.show();
            }
            dialog.dismiss();
        }
    }
