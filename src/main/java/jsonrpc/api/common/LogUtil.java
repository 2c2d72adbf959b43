/*
 * Sends client-layer messages to the Android log at debug level under the caller's tag.
 */
package jsonrpc.api.common;

import android.util.Log;

/**
 * Debug log of the client layer.
 */
public final class LogUtil {

	private LogUtil() {
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
