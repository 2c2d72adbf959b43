/*
 * Negative-button handler for the missing-file alert. It does nothing itself, since an AlertDialog
 * closes on its own when a button is pressed.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;

final class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {
    final ItemOpenClickListener owner;

    CancelDialogListener2(ItemOpenClickListener itemopenclicklisterner) {
        owner = itemopenclicklisterner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
