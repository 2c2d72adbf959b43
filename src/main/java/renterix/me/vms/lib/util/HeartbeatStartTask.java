/*
 * Logs in to a server and then keeps a heartbeat going on the manager's executor thread, recording
 * the results on the shared HeartbeatManager fields.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.IOException;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.common.LogUtil;
import renterix.me.vms.lib.api.ServerInfoService;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.exception.NetworkException;

final class HeartbeatStartTask extends AsyncTask<Void, Void, Void> {

    final HeartbeatManager manager;
    final Context context;
    final String deviceKey;
    final int port;

    HeartbeatStartTask(final HeartbeatManager manager, final Context context, final String domain,
                       final int port) {
        this.manager = manager;
        this.context = context;
        this.deviceKey = domain;
        this.port = port;
    }

    /**
     * getServerName on the stored domain and port acts as the login. An empty result sets loggedIn
     * to false and skips the loop. The loop runs while clientId is non-empty, loggedIn holds and
     * the task is not cancelled. Every 10 seconds it calls getServerVersion and sets heartbeatOk
     * to true only when the reply is "pong".
     */
    @Override
    protected final Void doInBackground(final Void... params) {
        try {
            final ServerInfoService api = ApiImplFactory.getServerInfoApi(context);
            manager.clientId = api.getServerName(deviceKey, port);
            LogUtil.log("HearbeatUtil", "clientid" + manager.clientId);
            if (TextUtils.isEmpty(manager.clientId)) {
                manager.loggedIn = false;
                LogUtil.log("HearbeatUtil", "vms login fail");
            } else {
                manager.loggedIn = true;
            }

            while (!TextUtils.isEmpty(manager.clientId) && manager.loggedIn && !isCancelled()) {
                // An IOException fails only this beat, and the loop goes on. Any other exception
                // from a beat reaches the outer handlers and ends the task, leaving loggedIn and
                // heartbeatOk as they were.
                try {
                    final String heartbeatInfo = api.getServerVersion(deviceKey, port, manager.clientId);
                    LogUtil.log("HearbeatUtil", "hearbeat-->" + deviceKey + heartbeatInfo);
                    if ("pong".equals(heartbeatInfo)) {
                        manager.heartbeatOk = true;
                    } else {
                        manager.heartbeatOk = false;
                    }
                } catch (IOException e) {
                    manager.heartbeatOk = false;
                }
                // cancel(true) interrupts this sleep, and the resulting InterruptedException ends
                // the task.
                Thread.sleep(10000);
            }

        } catch (final InterruptedException e) {
            e.printStackTrace();
        } catch (final NetworkException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } catch (final ApiException e) {
            e.printStackTrace();
        }

        return null;
    }
}
