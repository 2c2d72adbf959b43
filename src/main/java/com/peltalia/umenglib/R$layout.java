/*
 * Holds nine int constants, one per layout name: the two tb_munion values are 2130903294 and
 * 2130903295, then the umeng ones run from 2130903303 to 2130903309, with no constant here using
 * the seven values between.
 */
package com.peltalia.umenglib;

public final class R$layout {
	public static final int tb_munion_aditem = 2130903294;
	public static final int tb_munion_adview = 2130903295;
	public static final int umeng_common_download_notification = 2130903303;
	public static final int umeng_fb_activity_contact = 2130903304;
	public static final int umeng_fb_activity_conversation = 2130903305;
	public static final int umeng_fb_list_header = 2130903306;
	public static final int umeng_fb_list_item = 2130903307;
	public static final int umeng_fb_new_reply_alert_dialog = 2130903308;
	public static final int umeng_update_dialog = 2130903309;
}
