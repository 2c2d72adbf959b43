/*
 * Holds int constants, one per drawable name, with no methods or state. Each is a static final int
 * set by a literal, so javac copies the number into any class that reads it, and a changed value
 * here reaches already compiled callers only after they are recompiled. Names are declared in
 * alphabetical order, which in this class is also ascending value order.
 */
package com.peltalia.umenglib;

public final class R$drawable {
	/**
	 * The two tb_munion values, 2130838047 and 2130838048, are adjacent; no constant in this class
	 * takes any of the 13 values from 2130838049 to 2130838061.
	 */
	public static final int tb_munion_icon = 2130838047;
	public static final int tb_munion_item_selector = 2130838048;
	/**
	 * From here to the end the values run without a gap: 2130838062 up to 2130838126 is 65 numbers
	 * for 65 constants, so no value in this range is free for a new constant.
	 */
	public static final int umeng_common_gradient_green = 2130838062;
	public static final int umeng_common_gradient_orange = 2130838063;
	public static final int umeng_common_gradient_red = 2130838064;
	/**
	 * The umeng_fb group spans 2130838065 to 2130838095, 31 constants, directly after the three
	 * umeng_common gradients.
	 */
	public static final int umeng_fb_arrow_right = 2130838065;
	public static final int umeng_fb_back_normal = 2130838066;
	public static final int umeng_fb_back_selected = 2130838067;
	public static final int umeng_fb_back_selector = 2130838068;
	public static final int umeng_fb_bar_bg = 2130838069;
	public static final int umeng_fb_btn_bg_selector = 2130838070;
	public static final int umeng_fb_conversation_bg = 2130838071;
	public static final int umeng_fb_gradient_green = 2130838072;
	public static final int umeng_fb_gradient_orange = 2130838073;
	public static final int umeng_fb_gray_frame = 2130838074;
	/**
	 * This name also exists in R$layout with a different value, 2130903307 there against
	 * 2130838075 here, so the class qualifier decides which one is meant.
	 */
	public static final int umeng_fb_list_item = 2130838075;
	public static final int umeng_fb_list_item_pressed = 2130838076;
	public static final int umeng_fb_list_item_selector = 2130838077;
	public static final int umeng_fb_logo = 2130838078;
	public static final int umeng_fb_point_new = 2130838079;
	public static final int umeng_fb_point_normal = 2130838080;
	public static final int umeng_fb_reply_left_bg = 2130838081;
	public static final int umeng_fb_reply_right_bg = 2130838082;
	public static final int umeng_fb_see_list_normal = 2130838083;
	public static final int umeng_fb_see_list_pressed = 2130838084;
	public static final int umeng_fb_see_list_selector = 2130838085;
	public static final int umeng_fb_statusbar_icon = 2130838086;
	public static final int umeng_fb_submit_selector = 2130838087;
	public static final int umeng_fb_tick_normal = 2130838088;
	public static final int umeng_fb_tick_selected = 2130838089;
	public static final int umeng_fb_tick_selector = 2130838090;
	public static final int umeng_fb_top_banner = 2130838091;
	public static final int umeng_fb_user_bubble = 2130838092;
	public static final int umeng_fb_write_normal = 2130838093;
	public static final int umeng_fb_write_pressed = 2130838094;
	public static final int umeng_fb_write_selector = 2130838095;
	/**
	 * The umeng_update group starts at 2130838096 and holds 31 constants, ending at 2130838126.
	 */
	public static final int umeng_update_btn_check_off_focused_holo_light = 2130838096;
	public static final int umeng_update_btn_check_off_holo_light = 2130838097;
	public static final int umeng_update_btn_check_off_pressed_holo_light = 2130838098;
	public static final int umeng_update_btn_check_on_focused_holo_light = 2130838099;
	public static final int umeng_update_btn_check_on_holo_light = 2130838100;
	public static final int umeng_update_btn_check_on_pressed_holo_light = 2130838101;
	public static final int umeng_update_button_cancel = 2130838102;
	public static final int umeng_update_button_cancel_bg_focused = 2130838103;
	public static final int umeng_update_button_cancel_bg_normal = 2130838104;
	public static final int umeng_update_button_cancel_bg_selector = 2130838105;
	public static final int umeng_update_button_cancel_bg_tap = 2130838106;
	public static final int umeng_update_button_cancel_normal = 2130838107;
	public static final int umeng_update_button_cancel_on = 2130838108;
	public static final int umeng_update_button_cancel_selector = 2130838109;
	public static final int umeng_update_button_cancel_tap = 2130838110;
	public static final int umeng_update_button_check_selector = 2130838111;
	public static final int umeng_update_button_close_bg_selector = 2130838112;
	public static final int umeng_update_button_ok = 2130838113;
	public static final int umeng_update_button_ok_bg_focused = 2130838114;
	public static final int umeng_update_button_ok_bg_normal = 2130838115;
	public static final int umeng_update_button_ok_bg_selector = 2130838116;
	public static final int umeng_update_button_ok_bg_tap = 2130838117;
	public static final int umeng_update_button_ok_normal = 2130838118;
	public static final int umeng_update_button_ok_on = 2130838119;
	public static final int umeng_update_button_ok_selector = 2130838120;
	public static final int umeng_update_button_ok_tap = 2130838121;
	public static final int umeng_update_close_bg_normal = 2130838122;
	public static final int umeng_update_close_bg_tap = 2130838123;
	public static final int umeng_update_dialog_bg = 2130838124;
	public static final int umeng_update_title_bg = 2130838125;
	public static final int umeng_update_wifi_disable = 2130838126;
}
