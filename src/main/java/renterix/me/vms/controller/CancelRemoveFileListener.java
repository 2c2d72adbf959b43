/*
 * Handles the negative button of the missing-file prompt that the long-press encrypt action
 * raises. Its click does nothing, so the stale entry stays listed.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;

final class CancelRemoveFileListener implements DialogInterface.OnClickListener {

    final EncryptClickListener parent;

    CancelRemoveFileListener(EncryptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
    }
}
