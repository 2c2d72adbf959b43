/*
 * Closes streams in finally blocks and similar cleanup, where a failing close must not replace the
 * caller's result or exception.
 */
package renterix.me.vms.lib.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams when a failure to close changes nothing for the caller.
 */
public final class StreamUtils {

	/**
	 * The class holds static methods only, so no instances are made.
	 */
	private StreamUtils() {
	}

	/**
	 * Closes c, ignoring null and any IOException.
	 */
	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			// The exception is only logged and then dropped.
			Logger.debug("closeQuietly: " + e);
		}
	}
}
