/*
 * Second step of checkPlayerState, run after the delay: sets the client's play state to -1, then
 * disconnects and releases it, in that order.
 */
package renterix.me.vms.ui.fragment;

import org.selvevel.lib.rpc.BaseClient;

final class DisconnectRunnable implements Runnable {
    final ActionDialog dialog;
    final BaseClient client;

    DisconnectRunnable(ActionDialog actionDialog, BaseClient baseClient) {
        this.dialog = actionDialog;
        this.client = baseClient;
    }

    public final void run() {
        this.client.setPlayState(-1);
        this.client.disconnect();
        this.client.release();
    }
}
