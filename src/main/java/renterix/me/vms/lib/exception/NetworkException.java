/*
 * Checked exception with a fixed message that asks the user to check the network.
 */
package renterix.me.vms.lib.exception;

/**
 * 无网络异常
 *
 */
public final class NetworkException extends Exception {
    public NetworkException() {
        super("Please check your network");
    }
}
