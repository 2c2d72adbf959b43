/*
 * Runs posted Runnables one after another on its own HandlerThread: start() creates the thread and
 * binds a Handler to its Looper, post() queues work on it and stop() quits the looper.
 */
package renterix.me.vms.lib.callback;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundExecutor implements ThreadExecutor {
    private Handler handler;
    private HandlerThread thread;

    @Override
    public final void post(Runnable runnable) {
        // Runnables posted before start() are dropped, not queued.
        if (handler != null) {
            handler.post(runnable);
        }
    }

    @Override
    public final void start(String threadName) {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public final void stop() {
        if (thread != null) {
            thread.quit();
        }
    }

    // Null until start() has been called.
    @Override
    public final Thread getLooperThread() {
        return handler != null ? handler.getLooper().getThread() : null;
    }
}
