package renterix.me.vms.lib.callback;

/**
 * Carries the result of a request; run() does nothing here and is meant to be overridden.
 */
public class ResultHolder<T> implements Runnable {
    /**
     * Set by the request handler; stays null until a result arrives, so readers must check for
     * null.
     */
    public T result;

    /**
     * Override to react once result is filled in; the base version ignores the result.
     */
    public void run() {
    }
}
