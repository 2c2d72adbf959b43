/*
 * Shows the state notice on the UI thread after tearing down the remote session. All activities
 * are finished, the state watch stops, the host refreshes and a close event goes out. When
 * PlaybackState reports the movie bar, the stored server, media and session are cleared. The new
 * dialog is kept in confirmDialog, which blocks further notices until StateDialogCallback clears
 * it.
 */
package renterix.me.vms.controller;

import renterix.me.model.Server;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.dialog.MessageDialog2;
import renterix.me.vms.lib.util.PlaybackState;

final class StateDialogRunnable implements Runnable {
    final int messageRes;
    final MovieBarController2 controller;

    StateDialogRunnable(MovieBarController2 movieBarController2, int messageRes) {
        this.controller = movieBarController2;
        this.messageRes = messageRes;
    }

    @Override
    public final void run() {
        VMSApp.getInstance().finishAll();
        controller.stopStateService();

        if (controller.listener != null) {
            this.controller.listener.refreshData();
        }

        VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.playto.close", null));
        if (PlaybackState.getInstance().isMovieBar()) {
            PlaybackState.getInstance().setServerAddress((String) null);
            PlaybackState.getInstance().setMediaInfo((String) null, -1, (String) null, (String) null);
            PlaybackState.getInstance().setCurrentSession((Server) null);
        }

        controller.confirmDialog = new MessageDialog2(controller.activity, new StateDialogCallback(this), messageRes);
        if (controller.confirmDialog != null) {
            controller.confirmDialog.show();
        }

    }
}
