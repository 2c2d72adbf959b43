/*
 * Holds 44 int constants, one per string name, listed in ascending value order; the uppercase UM
 * names come first since uppercase letters sort before lowercase in ASCII. Each is a compile-time
 * constant, so javac copies the number into any class that reads it.
 */
package com.peltalia.umenglib;

public final class R$string {
	/**
	 * The 14 UM constants run without a gap from 2131099665 to 2131099678.
	 */
	public static final int UMAppUpdate = 2131099665;
	public static final int UMBreak_Network = 2131099666;
	public static final int UMDialog_InstallAPK = 2131099667;
	public static final int UMGprsCondition = 2131099668;
	public static final int UMIgnore = 2131099669;
	public static final int UMNewVersion = 2131099670;
	public static final int UMNotNow = 2131099671;
	public static final int UMTargetSize = 2131099672;
	public static final int UMToast_IsUpdating = 2131099673;
	public static final int UMUpdateCheck = 2131099674;
	public static final int UMUpdateContent = 2131099675;
	public static final int UMUpdateNow = 2131099676;
	public static final int UMUpdateSize = 2131099677;
	public static final int UMUpdateTitle = 2131099678;
	/**
	 * This constant sits alone at 2131099685; no constant in this class uses the six values
	 * 2131099679 to 2131099684.
	 */
	public static final int tb_munion_tip_download_prefix = 2131099685;
	/**
	 * From here to the end the 29 constants fill 2131099686 to 2131099714 without a gap.
	 */
	public static final int umeng_common_action_cancel = 2131099686;
	public static final int umeng_common_action_continue = 2131099687;
	public static final int umeng_common_action_info_exist = 2131099688;
	public static final int umeng_common_action_pause = 2131099689;
	public static final int umeng_common_download_failed = 2131099690;
	public static final int umeng_common_download_finish = 2131099691;
	public static final int umeng_common_download_notification_prefix = 2131099692;
	public static final int umeng_common_icon = 2131099693;
	public static final int umeng_common_info_interrupt = 2131099694;
	public static final int umeng_common_network_break_alert = 2131099695;
	public static final int umeng_common_patch_finish = 2131099696;
	public static final int umeng_common_pause_notification_prefix = 2131099697;
	public static final int umeng_common_silent_download_finish = 2131099698;
	public static final int umeng_common_start_download_notification = 2131099699;
	public static final int umeng_common_start_patch_notification = 2131099700;
	/**
	 * umeng_fb_back, umeng_fb_contact_info, umeng_fb_contact_update_at and umeng_fb_send share
	 * names with constants in R$id but not values, e.g. umeng_fb_send is 2131099713 here and
	 * 2131428417 there.
	 */
	public static final int umeng_fb_back = 2131099701;
	public static final int umeng_fb_contact_info = 2131099702;
	public static final int umeng_fb_contact_info_hint = 2131099703;
	public static final int umeng_fb_contact_title = 2131099704;
	public static final int umeng_fb_contact_update_at = 2131099705;
	public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131099706;
	public static final int umeng_fb_notification_content_formatter_single_msg = 2131099707;
	public static final int umeng_fb_notification_ticker_text = 2131099708;
	public static final int umeng_fb_powered_by = 2131099709;
	public static final int umeng_fb_reply_content_default = 2131099710;
	public static final int umeng_fb_reply_content_hint = 2131099711;
	public static final int umeng_fb_reply_date_default = 2131099712;
	public static final int umeng_fb_send = 2131099713;
	public static final int umeng_fb_title = 2131099714;
}
