/*
 * Checked exception with a fixed message that asks for an SD card to be inserted.
 */
package renterix.me.vms.lib.exception;

public final class SdCardMissingException extends Exception {

	public SdCardMissingException() {
        super("Please inserd SD Card");
	}

}
