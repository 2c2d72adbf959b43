/*
 * Handles the confirm button of the missing-file dialog. It asks the list fragment's loader to
 * remove the config for the record's path, and RemoveItemCallback then drops the row.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener3 owner;

    ConfirmClickListener(DeleteClickListener3 deleteClickListener) {
        this.owner = deleteClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.owner.owner.loader.removeConfig(new RemoveItemCallback(this), this.owner.path);
    }
}
