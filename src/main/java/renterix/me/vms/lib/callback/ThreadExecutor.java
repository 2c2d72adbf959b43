/*
 * Start, post, stop and inspect contract; BackgroundExecutor implements it.
 */
package renterix.me.vms.lib.callback;

public interface ThreadExecutor {
    void post(Runnable runnable);

    void start(String str);

    void stop();

    Thread getLooperThread();
}
