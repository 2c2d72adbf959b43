/*
 * Ends the heartbeat session. When a clientId exists, it sends one getServerUrl call carrying that
 * clientId, then clears clientId and heartbeatOk on the manager.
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

final class HeartbeatStopTask extends AsyncTask<Void, Void, Void> {

    final HeartbeatManager manager;
    final Context context;
    final String deviceKey;
    final int port;

    HeartbeatStopTask(final HeartbeatManager manager, final Context context, final String domain, final int port) {
        this.manager = manager;
        this.context = context;
        this.deviceKey = domain;
        this.port = port;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        try {
            // If the server call throws, the clearing below is skipped and clientId keeps its
            // value.
            if (!TextUtils.isEmpty(manager.clientId)) {
                final ServerInfoService api = ApiImplFactory.getServerInfoApi(context);
                api.getServerUrl(deviceKey, port, manager.clientId);
            }
            // Clearing clientId also makes any start loop that is still running fail its condition
            // at the next check.
            manager.clientId = null;
            manager.heartbeatOk = false;
            LogUtil.log("HearbeatUtil", "clientid" + manager.clientId);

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
