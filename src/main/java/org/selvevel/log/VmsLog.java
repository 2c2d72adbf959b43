/*
 * Writes messages to Android's log at INFO level under the tag VmsLib while the enabled flag is
 * set; the flag starts true and enable sets it again.
 */
package org.selvevel.log;

import android.util.Log;

/**
 * 日志输出
 *
 */
public final class VmsLog {
    private static volatile boolean verbose = true;
    private static volatile boolean enabled = true;
    private static String tag = "VmsLib";

    public static void enable() {
        enabled = true;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.println(Log.INFO, tag,msg);
        }
    }
}
