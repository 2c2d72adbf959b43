/*
 * Runs one polling cycle for StateService on its handler thread. It asks the backend for this
 * client's state with respect to the current playback session, publishes the result, and then
 * reschedules itself. Listeners also receive null when there is no current session or when the
 * call fails. Each run posts pollTask again after 5000 ms, so once started the cycle repeats
 * roughly every five seconds plus the call's duration, until the service removes the pending
 * callback.
 */
package org.selvevel.lib.clientstate;

import android.text.TextUtils;

import java.io.IOException;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.model.SelveVelMode$ClientState;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.model.Server;
import renterix.me.vms.lib.api.ClientStateService;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;

final class ClientStatePoller implements Runnable{
    final StateService service;
    ClientStatePoller(StateService service){
        this.service=service;
    }
    @Override
    public final void run() {
        ClientStateService api = ApiImplFactory.getBackupApi(service.getApplicationContext());
        SelveVelMode$ClientState state = null;
        try {
            VDMLog.logMessage(" StateService getClientState start");
            Server server = PlaybackState.getInstance().getCurrentSession();
            if (server != null) {
                String host = server.getIp();
                int port = server.getPort();
                service.getApplicationContext();
                String clientIp = NetworkUtils.getLocalIpAddress();
                VDMLog.logMessage(" StateService getClientState start host" + host + " port " + port + " clientIP " + clientIp );
                // A client IP handed to the service overrides the locally detected address,
                // although the detected address is still what gets logged above.
                if(!TextUtils.isEmpty(service.clientIp)){
                    clientIp=service.clientIp;
                }
                state = api.getClientState(clientIp, host, port);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("StateService getStateClient" + e.getMessage());
            VDMLog.logMessage(" StateService getClientState error " + e.getMessage());
        } catch (ApiException e) {
            e.printStackTrace();
            Logger.error("StateService getStateClient" + e.getMessage());
            VDMLog.logMessage(" StateService getClientState error " + e.getMessage());
        } catch (RpcException e) {
            e.printStackTrace();
            VDMLog.logMessage(" StateService getClientState error " + e.getMessage());
        }
        // This is reached on every path, including no session and every caught failure, so a null
        // state is still broadcast in those cases.
        StateService.publishState(state);
        // The repost happens even after errors. Polling only stops when onDestroy, or a new start
        // in onStartCommand, removes the pending callback.
        service.handler.postDelayed(service.pollTask, 5000);
    }
}
