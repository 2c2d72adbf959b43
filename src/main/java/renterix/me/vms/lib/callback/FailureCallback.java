/*
 * Outcome listener: an exception plus method name on failure, else the ResultHolder.
 */
package renterix.me.vms.lib.callback;

public interface FailureCallback {
    public void onCommandFailed(Exception err, String method);

    public void onCommandComplete(ResultHolder<?> response);
}
