/*
 * Watches client state reports delivered from StateService and, when playback ends or reports stop
 * coming, posts a notice dialog to the UI thread. startStateService registers this object with the
 * notifier and starts the service. onStateChanged then tracks the last command and counts missing
 * reports, and a non-null serviceIntent marks the watch as active. stopStateService undoes both
 * and resets the tracking fields. StateDialogRunnable calls it before showing the dialog, so one
 * notice ends the watch.
 */
package renterix.me.vms.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import jsonrpc.api.call.model.SelveVelMode$ClientState;

import org.selvevel.lib.clientstate.ClientStateListener;
import org.selvevel.lib.clientstate.ClientStateNotifier;
import org.selvevel.lib.clientstate.StateService;
import org.selvevel.libvdmlog.VDMLog;
import renterix.me.vms.dialog.MessageDialog2;
import renterix.me.vms.callback.MainHost;
import renterix.me.vms.lib.util.Logger;

public final class MovieBarController2 implements ClientStateListener {
    /**
     * Set by StateDialogRunnable and cleared by StateDialogCallback; while it is non-null,
     * showStateDialog posts nothing.
     */
    MessageDialog2 confirmDialog;
    MainHost listener;
    private Intent serviceIntent;
    private String lastCmd;
    /**
     * Counts consecutive null states; any non-null state resets it to zero.
     */
    private int idleCount;
    private String currentDetail;
    Activity activity;

    public MovieBarController2(Activity activity, MainHost listener) {
        this.lastCmd = "free";
        this.idleCount = 0;
        this.activity = activity;
        this.listener = listener;
    }

    public void startStateService(String clientIp) {
        ClientStateNotifier.getInstance().addListener(this);
        this.serviceIntent = new Intent(this.activity, StateService.class);
        this.serviceIntent.putExtra("ext.clientip", clientIp);
        this.activity.startService(this.serviceIntent);
        Logger.debug("MoviebarController  startStateService");
    }

    public void stopStateService() {
        if (this.serviceIntent != null) {
            this.activity.stopService(this.serviceIntent);
            this.serviceIntent = null;
            ClientStateNotifier notifier = ClientStateNotifier.getInstance();
            if (notifier != null) {
                notifier.removeListener(this);
            }

            // Going back to "free" means the next non-free command is simply recorded, not treated
            // as an ending.
            this.lastCmd = "free";
            this.idleCount = 0;
            this.currentDetail = null;
            Logger.debug("MoviebarController  stopService");
        }

    }

    @Override
    public void onStateChanged(SelveVelMode$ClientState state) {
        if (state != null && this.serviceIntent != null) {
            this.idleCount = 0;
            String cmd = state.command;
            this.currentDetail = state.mode;
            // Both commands must be non-empty and differ. For example, "serve" to "playing" only
            // updates lastCmd, while "playing" to "free" or "serve" to "free" shows the end
            // notice.
            if (!TextUtils.isEmpty(this.lastCmd) && !TextUtils.isEmpty(cmd) && !this.lastCmd.equals(cmd)) {
                VDMLog.logMessage("currentcmd " + this.lastCmd + "cmd" + cmd);
                boolean leftPlaying = "playing".equals(this.lastCmd) && !"playing".equals(cmd);
                boolean leftServe = "serve".equals(this.lastCmd) && !"serve".equals(cmd) && !"playing".equals(cmd);
                if (leftPlaying || leftServe) {
                    Logger.debug("MoviebarController  movieBarOver");
                    this.showStateDialog(2131100044);
                }

                this.lastCmd = cmd;
            }
        } else if (this.serviceIntent != null) {
            // A null state counts as a missed report, and the fourth in a row shows the other
            // notice.
            ++this.idleCount;
            if (this.idleCount > 3) {
                this.showStateDialog(2131100043);
            }

        }
    }

    private void showStateDialog(int messageRes) {
        if (this.confirmDialog == null) {
            this.activity.runOnUiThread(new StateDialogRunnable(this, messageRes));
        }

    }


}
