/*
 * Checked exception with a fixed message for when there is no SD card.
 */
package renterix.me.vms.lib.exception;

public final class NoSdCardException extends Exception {
    public NoSdCardException() {
        super("no sdcard");
    }
}
