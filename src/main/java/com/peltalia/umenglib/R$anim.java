/*
 * Holds four consecutive int constants, 2130968594 to 2130968597, one per slide-in or slide-out
 * animation name.
 */
package com.peltalia.umenglib;

public final class R$anim {
	public static final int umeng_fb_slide_in_from_left = 2130968594;
	public static final int umeng_fb_slide_in_from_right = 2130968595;
	public static final int umeng_fb_slide_out_from_left = 2130968596;
	public static final int umeng_fb_slide_out_from_right = 2130968597;
}
