/*
 * Handles the negative button of the missing-file prompt that a normal-mode item click raises. Its
 * click does nothing, so the listed entry stays as it is.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;

final class CancelMissingFileListener implements DialogInterface.OnClickListener {

    CancelMissingFileListener(LocalVideoPresenter fragment) {
        this.fragment = fragment;
    }

    final LocalVideoPresenter fragment;

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
    }
}
