/*
 * Int IDs for three raw resources, each openable with Resources.openRawResource.
 */
package renterix.me.phone.vr;

public final class R$raw {
    public static final int beep=0x7f050000;
    public static final int logo_1080=0x7f050001;
    public static final int logo_720=0x7f050002;
  }
