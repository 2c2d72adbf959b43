/*
 * Static logging facade over android.util.Log under the fixed tag VmsLib. Each of d, i, w and e
 * funnels into log, which drops everything while writeLogs is false. Otherwise it formats the
 * message when arguments are given and appends any throwable's stack trace. Debug output stays off
 * until writeDebugLogs(true) is called, and both flags are volatile, so a change made on one
 * thread is seen on others.
 */
package org.selvevel.usercenter;

import android.util.Log;

public final class LoginLog {
    private static final String LOG_FORMAT = "%1$s\n%2$s";

    private static volatile boolean writeDebugLogs = false;
    private static volatile boolean writeLogs = true;

    private static String TAG = "VmsLib";

    private LoginLog() {
    }

    public static void writeDebugLogs(boolean writeDebugLogs) {
        LoginLog.writeDebugLogs = writeDebugLogs;
    }

    public static void writeLogs(boolean writeLogs) {
        LoginLog.writeLogs = writeLogs;
    }

    public static void d(String message, Object... args) {
        if (writeDebugLogs) {
            log(Log.DEBUG, null, message, args);
        }
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void e(Throwable ex) {
        log(Log.ERROR, ex, null);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void e(Throwable ex, String message, Object... args) {
        log(Log.ERROR, ex, message, args);
    }

    private static void log(int priority, Throwable ex, String message, Object... args) {
        if (!writeLogs) return;

        // With no arguments the message is used verbatim, so a literal % needs no escaping; with
        // arguments, a pattern that does not match them makes String.format throw.
        if (args.length > 0) message = String.format(message, args);

        if (ex != null) {
            // Message can be null
            message = message == null ? ex.getMessage() : message;
            message = String.format(LOG_FORMAT, message, Log.getStackTraceString(ex));
        }

        Log.println(priority, TAG, message);
    }
}
