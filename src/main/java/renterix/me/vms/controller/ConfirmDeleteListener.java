/*
 * Positive-button handler of the missing-file alert. It asks fileSource to remove the entry for
 * the path and hands the list cleanup to DeleteFileTask.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements android.content.DialogInterface.OnClickListener {
    final ItemOpenClickListener owner;

    ConfirmDeleteListener(ItemOpenClickListener itemopenclicklisterner) {
        owner = itemopenclicklisterner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.fileSource.removeConfig(new DeleteFileTask(this), owner.path);
    }
}
