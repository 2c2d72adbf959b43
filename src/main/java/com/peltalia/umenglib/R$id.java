/*
 * Holds 36 int constants, one per view id name, declared alphabetically rather than by value.
 * Values cover 2131428376 to 2131428380 and 2131428399 to 2131428429, and each value is used once.
 */
package com.peltalia.umenglib;

public final class R$id {
	/**
	 * The first five names take 2131428376 through 2131428380 out of alphabetical order, e.g.
	 * ad_image is 2131428376 and loading is 2131428380 while promoter_frame is 2131428377; nothing
	 * in this class uses 2131428381 to 2131428398.
	 */
	public static final int ad_image = 2131428376;
	public static final int loading = 2131428380;
	public static final int progress_frame = 2131428378;
	public static final int promoter_frame = 2131428377;
	public static final int status_msg = 2131428379;
	public static final int umeng_common_icon_view = 2131428399;
	public static final int umeng_common_notification = 2131428403;
	public static final int umeng_common_notification_controller = 2131428400;
	public static final int umeng_common_progress_bar = 2131428406;
	public static final int umeng_common_progress_text = 2131428405;
	public static final int umeng_common_rich_notification_cancel = 2131428402;
	public static final int umeng_common_rich_notification_continue = 2131428401;
	public static final int umeng_common_title = 2131428404;
	/**
	 * umeng_fb_back, umeng_fb_contact_info, umeng_fb_contact_update_at and umeng_fb_send also
	 * exist in R$string with other values, e.g. 2131428408 here against 2131099701 there, so the
	 * class qualifier decides which one is meant.
	 */
	public static final int umeng_fb_back = 2131428408;
	public static final int umeng_fb_contact_header = 2131428407;
	public static final int umeng_fb_contact_info = 2131428410;
	public static final int umeng_fb_contact_update_at = 2131428411;
	public static final int umeng_fb_conversation_contact_entry = 2131428413;
	public static final int umeng_fb_conversation_header = 2131428412;
	public static final int umeng_fb_conversation_list_wrapper = 2131428414;
	public static final int umeng_fb_conversation_umeng_logo = 2131428419;
	public static final int umeng_fb_list_reply_header = 2131428420;
	public static final int umeng_fb_reply_content = 2131428418;
	public static final int umeng_fb_reply_content_wrapper = 2131428416;
	public static final int umeng_fb_reply_date = 2131428421;
	public static final int umeng_fb_reply_list = 2131428415;
	public static final int umeng_fb_save = 2131428409;
	public static final int umeng_fb_send = 2131428417;
	public static final int umeng_update_content = 2131428425;
	public static final int umeng_update_frame = 2131428422;
	public static final int umeng_update_id_cancel = 2131428428;
	public static final int umeng_update_id_check = 2131428426;
	public static final int umeng_update_id_close = 2131428424;
	public static final int umeng_update_id_ignore = 2131428429;
	public static final int umeng_update_id_ok = 2131428427;
	public static final int umeng_update_wifi_indicator = 2131428423;
}
