/*
 * ConfirmCallback implementation that holds the MainActivity it was created for; confirming runs
 * no code.
 */
package renterix.me.vms.ui.activity;

import renterix.me.vms.dialog.ConfirmCallback;

final class MainDialogListener implements ConfirmCallback {

    final MainActivity activity;

    MainDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConfirm() {

    }
}
