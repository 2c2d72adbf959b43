/*
 * Handles the positive button of the missing-file prompt raised by the encrypt action. It asks the
 * presenter's scanner to remove the entry for the vanished path, and RemoveMissingFileCallback
 * then updates the list.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;

import renterix.me.vms.lib.callback.ResultHolder;

final class RemoveMissingFileListener implements DialogInterface.OnClickListener {

    final EncryptClickListener parent;

    RemoveMissingFileListener(EncryptClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
        ResultHolder<Boolean> callback = new RemoveMissingFileCallback(this);
        parent.fragment.loader.removeConfig(callback, parent.path);
    }
}
