/*
 * Handles the answer to one server-info poll made by InstallPollRunnable. It keeps the host and
 * port that were queried, because the Server it builds takes them from here rather than from the
 * result. A null result schedules another poll in 5 s. A non-null result ends polling, makes the
 * server the current playback session, and hands it to ServerUpgradeView.onServerInstalled, which
 * finishes the screen.
 */
package renterix.me.vms.controller;

import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.view.CustomToast;

final class ServerInstallCallback extends ResultHolder<SelveVelMode$ServerInfoV2> {
    final ServerUpgradeView owner;
    final String serverHost;
    final int serverPort;
    ServerInstallCallback(ServerUpgradeView owner, String serverHost, int serverPort){
        this.owner = owner;
        this.serverHost = serverHost;
        this.serverPort = serverPort;
    }

    @Override
    public final void run() {
        if (result==null)
        {

            Logger.debug("Server安装失败!");
            VDMLog.logMessage("server intall fail");
            // The same runnable is posted again, so the next run increments pollCount and counts
            // toward the 100-run limit.
            owner.handler.postDelayed(owner.pollRunnable,  5000L);
        }
        else {
            Logger.debug("Server安装成功!");
            CustomToast toast=new CustomToast(owner.activity);
            toast.showBottom(R.string.install_completed);
            VDMLog.logMessage("server intall ok");
            // Setting serverInfo before removing callbacks means a poll that still runs stops
            // instead of querying again.
            owner.serverInfo = result;
            owner.handler.removeCallbacks(owner.pollRunnable);
            String serverName = result.b;
            String serverVersion = result.c;
            String serverType = result.f;
            String service_protocol = result.d;
            // The version is trimmed only when present. A null version is passed through unchanged
            // to the Server.
            if(serverVersion != null)
            {
                serverVersion = serverVersion.trim();
            }
            String service_vtxport = result.h;
            String service_tcpport = result.i;
            Server mServer = new Server(null, serverName, null, null,
                    serverHost,
                    Integer.valueOf(serverPort), serverType, "Medialink",
                    null, null, 0, serverVersion, result.g, service_protocol, service_vtxport, service_tcpport, null);
            PlaybackState playbackState = PlaybackState.getInstance();
            // The new server becomes the current session and reported keys are cleared, with
            // session type 1, before the owner publishes it to NewSsdp.
            playbackState.setCurrentSession(mServer);
            playbackState.clearReportedKeys();
            playbackState.setSessionType(1);
            owner.onServerInstalled(mServer);
        }
    }
}
