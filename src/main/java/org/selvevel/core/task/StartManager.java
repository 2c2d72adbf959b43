/*
 * Provides one background thread with its own Looper, so callers can queue Runnables that run one
 * by one off the UI thread. getInstance starts the thread and waits until it has a Handler.
 */
package org.selvevel.core.task;

import android.os.Handler;
import android.os.Looper;

/**
 * 带消息循环的后台线程
 *
 */
public final class StartManager extends Thread {
    private static StartManager instance;
    private Handler handler;

    private StartManager() {
        super("StartManagerThread");
    }

    public static StartManager getInstance() {
        if (instance == null) {
            instance = new StartManager();
            instance.start();
            // 等待线程创建 Handler
            while (instance.handler == null) {
                // Polls every 50 ms until run() has created the handler; otherwise a post made
                // right after getInstance would be dropped by the null check.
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
        // The handler is created after Looper.prepare on this thread, so it feeds this thread's
        // queue; loop() then blocks for the thread's life.
        handler = new Handler();
        Looper.loop();
    }

    public final void post(Runnable r) {
        if (handler != null) handler.post(r);
    }
}
