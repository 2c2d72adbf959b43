/*
 * Replacement for the native logger library (libvdmlog; not available here): a plain Java file
 * logger. open(dir, name) names the file <dir><name>.log; messages are appended with a time
 * stamp once applyLogLevel() has enabled writing, and dropped while no file is open.
 */
package org.selvevel.libvdmlog;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class VDMLog {
    private static PrintWriter writer;
    private static boolean enabled;

    private VDMLog() {
    }

    public static synchronized void open(String dir, String name) {
        close();
        try {
            writer = new PrintWriter(new FileWriter(dir + name + ".log", true), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    public static synchronized void applyLogLevel() {
        enabled = true;
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static synchronized void log(String message) {
        if (enabled && writer != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            writer.println(time + " " + message);
        }
    }

    public static synchronized void close() {
        if (writer != null) {
            writer.close();
            writer = null;
        }
        enabled = false;
    }
}
