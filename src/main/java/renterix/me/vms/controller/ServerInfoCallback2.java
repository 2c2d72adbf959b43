/*
 * Handles the server info answer requested by MainController.fetchServerInfo. A new Server is
 * built from the answer, keeping the IP and port the request was made for and a fixed "SelveVel"
 * value. It replaces the playback session, reported keys are cleared, session type 1 is set and
 * the host screen refreshes; a null result changes nothing.
 */
package renterix.me.vms.controller;

import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.PlaybackState;

final class ServerInfoCallback2
    extends ResultHolder<SelveVelMode$ServerInfoV2>
{
    final MainController controller;
    final Server server;

    @Override
    public final void run()
    {
        if(result != null) {
            String s2 = result.name;
            String s5 = result.version;
            String s7 = result.os;
            String s8 = result.uuid;
            if(s5 != null)
            {
                // The version is trimmed of surrounding whitespace before it is stored; a null
                // version stays null.
                s5 = s5.trim();
            }
            String s10 = result.vtxPort;
            String s11 = result.tcpPort;
            Server session = new Server(null, s2, null, null, server.getIp(), server.getPort(), s7, "SelveVel", null, null, 0, s5, result.buildNumber, s8, s10, s11, null);
            PlaybackState playbackState = PlaybackState.getInstance();
            playbackState.setCurrentSession(session);
            playbackState.clearReportedKeys();
            playbackState.setSessionType(1);
            if(controller.serverManager != null)
            {
                controller.serverManager.refreshView();
            }
        }
    }

    ServerInfoCallback2(MainController maincontroller, Server server)
    {
        controller = maincontroller;
        this.server = server;
    }
}
