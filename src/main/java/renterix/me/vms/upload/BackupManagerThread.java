/*
 * Keeps one background looper thread that runs posted tasks one after another in post order.
 * getInstance creates and starts it on first use, then sleeps in 50 ms steps until run has built
 * the handler, so post works right away. stopThread quits that looper and clears the instance, so
 * the next getInstance builds a fresh thread.
 */
package renterix.me.vms.upload;

import android.os.Handler;
import android.os.Looper;

public final class BackupManagerThread extends Thread {

    private static BackupManagerThread instance;

    public static BackupManagerThread getInstance() {
        if (null == instance) {
            instance = new BackupManagerThread();
            instance.start();
            // wait until the looper of the new thread is ready
            while (instance.handler == null) {
                try {
                    Thread.sleep(50);
                } catch (Exception ex) {
                }
            }
        }
        return instance;
    }

    private BackupManagerThread() {
        super("BackupManangerThread");
    }

    @Override
    public void run() {
        super.run();
        Looper.prepare();
        handler = new Handler();
        Looper.loop();
    }

    private Handler handler;

    public void post(Runnable task) {
        handler.post(task);
    }

    public static synchronized void stopThread() {
        if (null != instance) {
            if (null != instance.handler) {
                Looper looper = instance.handler.getLooper();
                looper.quit();
                instance = null;
            }
        }
    }

}
