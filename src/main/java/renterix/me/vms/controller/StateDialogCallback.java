/*
 * Runs when the state notice dialog completes. It frees the controller to show another notice, and
 * if a host is set, stores app_check_mode as 1 and switches the host to local mode.
 */
package renterix.me.vms.controller;

import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.dialog.CompletionListener;

final class StateDialogCallback implements CompletionListener {
    final StateDialogRunnable task;

    StateDialogCallback(StateDialogRunnable stateDialogRunnable) {
        this.task = stateDialogRunnable;
    }

    @Override
    public final void onComplete() {
        this.task.controller.confirmDialog = null;
        if (task.controller.listener != null) {
            PreferenceStore.putInt("app_check_mode", 1);
            this.task.controller.listener.switchToLocalMode();
        }

    }
}
