/*
 * Sends one verifyClient command to the backend for each intent. It runs on IntentService's worker
 * thread, so requests are queued and handled one at a time. Host and port come from the intent
 * extras, and fall back to the current playback session's server when either is missing. The
 * client IP comes from its extra or, failing that, from the local network address. Nothing is sent
 * when no host can be found, and the boolean result or any failure is only logged.
 */
package org.selvevel.lib.clientstate;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.model.Server;
import renterix.me.vms.lib.api.ClientStateService;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;

public class SetStateService extends IntentService {

    public SetStateService() {
        super("SetStateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        VDMLog.logMessage(" SetStateService onHandleIntent ");
        if (intent != null) {
            Server server = PlaybackState.getInstance().getCurrentSession();
            // cmd may be null; it is passed to verifyClient unchanged.
            String cmd = intent.getStringExtra("ext.cmd");
            String host = intent.getStringExtra("ext.host");
            int port = intent.getIntExtra("ext.port", -1);
            // Host and port are replaced together, so a host without a port, or a port without a
            // host, both switch to the session's values. With no session, host becomes null and
            // the request is dropped below.
            if (TextUtils.isEmpty(host) || port == -1) {
                host = (server == null) ? null : server.getIp();
                port = (server == null) ? -1 : server.getPort();
            }
            String clientIP = intent.getStringExtra("ext.clientip");
            if (TextUtils.isEmpty(clientIP)) {
                this.getApplicationContext();
                clientIP = NetworkUtils.getLocalIpAddress();
            }
            VDMLog.logMessage(" SetStateService setClientState " + host);
            if (!TextUtils.isEmpty(host)) {
                VDMLog.logMessage(" SetStateService setClientState start");
                ClientStateService api = ApiImplFactory.getBackupApi(this.getApplicationContext());
                try {
                    VDMLog.logMessage(" StateService getClientState start " + "host " + host + " port " + (port == -1 ? 32080 : port) + " clientIP " + clientIP);

                    // A port still at -1 is sent as 32080, the same value logged above.
                    boolean result = api.verifyClient(clientIP, cmd, host, port == -1 ? 32080 : port);
                    Logger.debug("SetStateService setClientState" + result);
                    VDMLog.logMessage(" SetStateService setClientState " + result);
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.error("SetStateService setClientState" + e.getMessage());
                    VDMLog.logMessage(" SetStateService setClientState error" + e.getMessage());
                } catch (ApiException e) {
                    e.printStackTrace();
                    Logger.error("SetStateService setClientState" + e.getMessage());
                    VDMLog.logMessage(" SetStateService setClientState error" + e.getMessage());
                } catch (RpcException e) {
                    e.printStackTrace();
                    Logger.error("SetStateService setClientState" + e.getMessage());
                    VDMLog.logMessage(" SetStateService setClientState error" + e.getMessage());
                }
            }
        }
    }
}
