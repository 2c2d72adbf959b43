/*
 * Holds three int constants declared alphabetically, so the highest value, 2131165186, comes
 * first.
 */
package com.peltalia.umenglib;

public final class R$color {
	public static final int tb_munion_item_force = 2131165186;
	public static final int umeng_fb_color_btn_normal = 2131165184;
	public static final int umeng_fb_color_btn_pressed = 2131165185;
}
