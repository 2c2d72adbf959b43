/*
 * Process-wide singleton that starts and stops a background heartbeat session with a server. Both
 * tasks run on one single-thread executor, so a stop task begins only after any earlier start task
 * has returned. The tasks share state by reading and writing loggedIn, clientId and heartbeatOk on
 * this object directly.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Login vms and heartbeat...
 *
 */
public final class HeartbeatManager {

    private static HeartbeatManager instance;
    private AsyncTask<Void, Void, Void> heartbeatTask;

    boolean loggedIn = false;
    String clientId;
    boolean heartbeatOk;       //true while the last heartbeat was answered with "pong"

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized HeartbeatManager getInstance() {
        if (instance == null) {
            instance = new HeartbeatManager();
        }

        return instance;
    }

    /**
     * Cancels any running heartbeat with interruption before queuing a new one. The interruption
     * wakes the old task's sleep and ends its loop; otherwise the old task would keep the only
     * executor thread and the new one would never run.
     */
    public final void startHeartbeat(String domain, int port, Context context) {
        if (this.heartbeatTask != null) {
            this.heartbeatTask.cancel(true);
        }

        heartbeatTask = new HeartbeatStartTask(this, context, domain, port).executeOnExecutor(executor);
    }

    public final void stopHeartbeat(String domain, int port, Context context) {
        // The flags are cleared first so the running loop's condition fails even before the
        // cancellation reaches it. The stop task then waits behind it on the same thread.
        loggedIn = false;
        heartbeatOk = false;
        if (this.heartbeatTask != null) {
            this.heartbeatTask.cancel(true);
        }
        new HeartbeatStopTask(this, context, domain, port).executeOnExecutor(executor);
    }
}
