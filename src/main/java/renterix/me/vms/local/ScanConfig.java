/*
 * Holds a static default mode value, set to 1 when the class loads.
 */
package renterix.me.vms.local;

public final class ScanConfig {
    public static int defaultMode;

    static {
        defaultMode = 1;
    }
}
