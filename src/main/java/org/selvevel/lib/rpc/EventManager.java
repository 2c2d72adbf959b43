/*
 * Runs one background thread with its own Android Looper, so Runnables passed to post run one at a
 * time off the caller's thread.
 */
package org.selvevel.lib.rpc;

import android.os.Handler;
import android.os.Looper;

public final class EventManager extends Thread {

    private static EventManager instance;

    private Handler handler;

    private EventManager() {
        super("EventManangerThread");
    }

    public final static EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();

            instance.start();

            // Polls every 50 ms until run has created the handler, so a caller can post as soon as
            // getInstance returns.
            while (instance.handler == null) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                }
            }
        }

        return instance;
    }

    @Override
    public final void run() {
        super.run();
        Looper.prepare();

        handler = new Handler();

        Looper.loop();
    }

    public final void post(final Runnable r) {
        handler.post(r);
    }

}
