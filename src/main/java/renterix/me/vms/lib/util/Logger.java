/*
 * Wraps android.util.Log so that every message is written under one fixed tag and can be switched
 * off through the enabled flag. debug writes at INFO level, and verbose writes at DEBUG level only
 * while verboseEnabled is true.
 */
package renterix.me.vms.lib.util;

import android.util.Log;

public final class Logger {
	private static volatile boolean verboseEnabled = false;
	private static volatile boolean enabled = true;
	private static String tag = "VmsLib";

	public static void verbose(String format, Object... args) {
		if (verboseEnabled) {
			println(Log.DEBUG, format, args);
		}
	}

	public static void debug(String format, Object... args) {
		println(Log.INFO, format, args);
	}

	public static void warn(String format, Object... args) {
		println(Log.WARN, format, args);
	}

	public static void error(String format, Object... args) {
		println(Log.ERROR, format, args);
	}

	private static void println(int logLevel, String format, Object... args) {
		if (enabled) {
			String message = format;
			// The message is formatted only when arguments are given, so a lone string containing
			// "%" is printed unchanged.
			if (args.length > 0) {
				message = String.format(format, args);
			}
			Log.println(logLevel, tag, message);
		}
	}

	public static void enable() {
		Logger.enabled = true;
	}
}
