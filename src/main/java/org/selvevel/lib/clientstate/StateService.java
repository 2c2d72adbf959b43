/*
 * Background service that drives the five-second client state poll. onCreate starts a dedicated
 * HandlerThread and a handler bound to it. Each start command stores an optional client IP and
 * restarts the ClientStatePoller chain on that thread. onDestroy cancels the pending poll and
 * quits the looper. Results reach listeners through the static publishState.
 */
package org.selvevel.lib.clientstate;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import jsonrpc.api.call.model.SelveVelMode$ClientState;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.vms.lib.util.Logger;

public class StateService extends Service {
    StateHandler handler;
    /**
     * Created together with the instance so the poller can reach handler and clientIp; this same
     * object is reposted on every cycle.
     */
    Runnable pollTask = new ClientStatePoller(this);
    private Looper looper;
    String clientIp;

    @Override
    public void onCreate() {
        super.onCreate();
        final HandlerThread thread = new HandlerThread("StateService");
        thread.start();

        looper = thread.getLooper();
        handler = new StateHandler(this, looper);
        Logger.debug("StateService onCreate");
        VDMLog.logMessage(" StateService onCreate ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // This overwrites any earlier value, even with null, so later polls use only the
            // latest start's IP.
            this.clientIp = intent.getStringExtra("ext.clientip");
            // The chain restarts on the poll thread, after a poll in progress has reposted
            // itself, so a start never adds a second chain.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handler.removeCallbacks(pollTask);
                    pollTask.run();
                }
            });
        }
        // If the system kills the service, it is restarted with the last intent, which starts
        // polling again.
        return Service.START_REDELIVER_INTENT;
    }

    protected static void publishState(final SelveVelMode$ClientState state) {
        ClientStateNotifier.getInstance().notifyListeners(state);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(pollTask);
        looper.quit();
        Logger.debug("StateService onDestroy");
        super.onDestroy();
        VDMLog.logMessage(" StateService onDestroy ");
    }
}
