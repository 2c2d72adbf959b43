/*
 * Holds two int attribute ids; both reappear in R$styleable's array.
 */
package renterix.me.vms.lib;

public final class R$attr {
    public static final int trimColumn = 0x7f010018;
    public static final int trimLength = 0x7f010017;
}
