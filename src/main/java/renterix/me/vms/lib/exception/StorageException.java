/*
 * Checked exception for storage failures that carries no message.
 */
package renterix.me.vms.lib.exception;

public final class  StorageException extends Exception {

    public StorageException() {
    }

}
