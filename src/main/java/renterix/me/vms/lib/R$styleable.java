/*
 * The index constants point into the array: slot 0 holds trimLength's id and slot 1 holds
 * trimColumn's.
 */
package renterix.me.vms.lib;

public final class R$styleable {
    public static final int ExtensibleTextView_trimColumn = 1;
    public static final int ExtensibleTextView_trimLength = 0;
    public static final int[] ExtensibleTextView = { 0x7f010017, 0x7f010018 };
}
