package renterix.me.vms.controller;

import android.content.DialogInterface;

/**
 * Handles the cancel button of the missing-file confirmation dialog. It does nothing, so the
 * dialog closes and the list entry stays.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener3 owner;

    CancelClickListener(DeleteClickListener3 deleteClickListener) {
        this.owner = deleteClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
