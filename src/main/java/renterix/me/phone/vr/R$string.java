/*
 * Maps each string name to a fixed int value, one public static final int per name, with no
 * methods and no state beyond these constants. Every value shares the top sixteen bits 0x7F06, and
 * the low sixteen bits give an entry number from 0 (back_button_content_description, 2131099648)
 * up to 589 (gvr_vr_mode_component, 2131100237). The numbers form runs sorted by character code,
 * but the declarations are not in numeric order: pull_to_refresh_* (31 to 36) sits above the UM*
 * run (17 to 30). Each field is a compile-time constant, so a class that reads one gets the
 * literal copied in when that class is compiled.
 */
package renterix.me.phone.vr;

/**
 * Holds only static constants, so no instance is ever needed. The final modifier stops subclasses
 * from adding or shadowing names.
 */
public final class R$string {

    /**
     * Entry 0. Its value, 2131099648, equals 0x7F060000, and every other constant here is this
     * base plus its entry number. For example, 2131099715 minus 2131099648 gives 67. Because the
     * top byte is 0x7F, the sign bit of each int stays clear, so every value here is positive.
     */
    public static final int back_button_content_description = 2131099648;

    /**
     * Entries 1 to 16 run from here to switch_viewer_prompt in character order. A name that is a
     * prefix of another sorts first, so dialog_title (4) comes before dialog_title_warning (5).
     */
    public static final int cancel_button = 2131099649;
    public static final int dialog_message_no_cardboard = 2131099650;
    public static final int dialog_message_setup = 2131099651;
    public static final int dialog_title = 2131099652;
    public static final int dialog_title_warning = 2131099653;
    public static final int dialog_vr_core_not_enabled = 2131099654;
    public static final int dialog_vr_core_not_installed = 2131099655;
    /**
     * go_to_playstore_button (8) comes before go_to_vr_listeners_settings_button (9) because,
     * after the shared go_to_ prefix, 'p' is lower than 'v'.
     */
    public static final int go_to_playstore_button = 2131099656;
    public static final int go_to_vr_listeners_settings_button = 2131099657;
    public static final int no_browser_text = 2131099658;
    /**
     * place_your_phone_into_cardboard (11) and place_your_viewer_into_viewer_format (12) first
     * differ at 'p' versus 'v', which gives them that order.
     */
    public static final int place_your_phone_into_cardboard = 2131099659;
    public static final int place_your_viewer_into_viewer_format = 2131099660;
    /**
     * settings_button_content_description (13) comes before setup_button (14) because 't' is lower
     * than 'u' at the fourth character.
     */
    public static final int settings_button_content_description = 2131099661;
    public static final int setup_button = 2131099662;
    public static final int switch_viewer_action = 2131099663;
    public static final int switch_viewer_prompt = 2131099664;
    /**
     * Entry 588. It is declared here but numbered after yes (587), so code must not infer a value
     * from where a field appears in the class.
     */
    public static final int com_crashlytics_android_build_id = 2131100236;
    /**
     * Entry 589 (0x7F06024D) is the largest value in this class. No other constant here is
     * numbered between it and 588.
     */
    public static final int gvr_vr_mode_component = 2131100237;

    /**
     * Entries 31 to 36 are declared before UMAppUpdate even though their numbers are higher than
     * the UM* run (17 to 30). Within this run the from_bottom names come first, because 'f' sorts
     * below 'p' and 'r'.
     */
    public static final int pull_to_refresh_from_bottom_pull_label = 2131099679;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099680;
    public static final int pull_to_refresh_from_bottom_release_label = 2131099681;
    /**
     * pull_to_refresh_pull_label (34), refreshing (35) and release (36) repeat the suffix order of
     * the three from_bottom labels (31 to 33). The reason is pull, refreshing, release ordering by
     * character ('p', then "ref" below "rel").
     */
    public static final int pull_to_refresh_pull_label = 2131099682;
    public static final int pull_to_refresh_refreshing_label = 2131099683;
    public static final int pull_to_refresh_release_label = 2131099684;

    /**
     * Entry 37 is the only tb_ name. It sits between the last pull_to_refresh value (36) and the
     * first umeng_common value (38).
     */
    public static final int tb_munion_tip_download_prefix = 2131099685;

    /**
     * Entries 17 to 30 continue straight after switch_viewer_prompt (16). This run begins with
     * capitals, yet its numbers are higher than the lowercase names in 0 to 16, so the
     * character-code order holds inside each run, not across the whole table.
     */
    public static final int UMAppUpdate = 2131099665;
    public static final int UMBreak_Network = 2131099666;
    public static final int UMDialog_InstallAPK = 2131099667;
    public static final int UMGprsCondition = 2131099668;
    public static final int UMIgnore = 2131099669;
    /**
     * UMNewVersion (22) comes before UMNotNow (23) because 'e' is lower than 'o' at the fourth
     * character.
     */
    public static final int UMNewVersion = 2131099670;
    public static final int UMNotNow = 2131099671;
    public static final int UMTargetSize = 2131099672;
    public static final int UMToast_IsUpdating = 2131099673;
    /**
     * The five UMUpdate* names run from 26 to 30, ordered by the letter after "UMUpdate": C, N, S,
     * T. UMUpdateCheck comes before UMUpdateContent because 'h' is lower than 'o'.
     */
    public static final int UMUpdateCheck = 2131099674;
    public static final int UMUpdateContent = 2131099675;
    public static final int UMUpdateNow = 2131099676;
    public static final int UMUpdateSize = 2131099677;
    public static final int UMUpdateTitle = 2131099678;

    /**
     * Entries 38 to 52 form one unbroken run of fifteen names. The four action_* names come first
     * (38 to 41), and start_patch_notification (52) closes the run.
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
    /**
     * umeng_common_pause_notification_prefix (49) is separate from umeng_common_action_pause (41).
     * Names that share a word still carry unrelated numbers.
     */
    public static final int umeng_common_pause_notification_prefix = 2131099697;
    public static final int umeng_common_silent_download_finish = 2131099698;
    public static final int umeng_common_start_download_notification = 2131099699;
    public static final int umeng_common_start_patch_notification = 2131099700;

    // umeng feedback
    public static final int umeng_fb_back = 2131099701;
    /**
     * Entry 54, one after umeng_fb_back (53). This run ends with umeng_fb_title at 66, which sits
     * directly before Renterix_box at 67.
     */
    public static final int umeng_fb_contact_info = 2131099702;
    public static final int umeng_fb_contact_info_hint = 2131099703;
    public static final int umeng_fb_contact_title = 2131099704;
    public static final int umeng_fb_contact_update_at = 2131099705;
    /**
     * The two formatter names differ only at multiple versus single, so multiple_msg (58) sorts
     * before single_msg (59) because 'm' is lower than 's'.
     */
    public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131099706;
    public static final int umeng_fb_notification_content_formatter_single_msg = 2131099707;
    public static final int umeng_fb_notification_ticker_text = 2131099708;
    public static final int umeng_fb_powered_by = 2131099709;
    public static final int umeng_fb_reply_content_default = 2131099710;
    public static final int umeng_fb_reply_content_hint = 2131099711;
    public static final int umeng_fb_reply_date_default = 2131099712;
    public static final int umeng_fb_send = 2131099713;
    public static final int umeng_fb_title = 2131099714;

    // Renterix Video strings
    public static final int Renterix_box = 2131099715;
    /**
     * The block that begins with Renterix_box at entry 67 (2131099715 = 0x7F060043) runs without gaps
     * to yes at entry 587. Within it, IDs ascend with the names compared by character code. Names
     * with a capital at the point where they differ therefore get lower numbers than their
     * lowercase neighbours. For example, add_Renterix_server (88) comes before add_bottom_btn (89),
     * and open_Renterix comes before open_file.
     */
    public static final int Renterix_player_update_second_tips = 2131099716;
    /**
     * Renterix_server_ch (69) and Renterix_server_en (70) are the last capitalised names before
     * about (71). 'R' (82) is lower than every lowercase letter (97 to 122).
     */
    public static final int Renterix_server_ch = 2131099717;
    public static final int Renterix_server_en = 2131099718;
    public static final int about = 2131099719;
    public static final int about_copyright = 2131099720;
    public static final int about_for_android_phone = 2131099721;
    public static final int about_us = 2131099722;
    public static final int account_login_find_server_prompt = 2131099723;
    public static final int action_bar_feedback = 2131099724;
    /**
     * add_Renterix_server is entry 77 (2131099725 minus 2131099648), and add_bottom_btn is 78.
     * After the shared add_ prefix, 'R' (82) sorts below 'b' (98).
     */
    public static final int add_Renterix_server = 2131099725;
    public static final int add_bottom_btn = 2131099726;
    public static final int add_downloadlist_success = 2131099727;
    public static final int add_encryption_failed = 2131099728;
    public static final int add_encryption_success = 2131099729;
    public static final int add_family_share = 2131099730;
    public static final int add_media_library = 2131099731;
    public static final int add_media_library_by_phone = 2131099732;
    public static final int add_media_source_failed = 2131099733;
    public static final int add_media_source_finished = 2131099734;
    public static final int add_more = 2131099735;
    public static final int add_move_data = 2131099736;
    public static final int add_time = 2131099737;
    public static final int again = 2131099738;
    public static final int agree_item = 2131099739;
    public static final int airplay_loading_tv = 2131099740;
    public static final int airplay_mode_compatibility = 2131099741;
    public static final int airplay_mode_compatibility_prompt = 2131099742;
    public static final int airplay_mode_fluency = 2131099743;
    public static final int airplay_mode_fluency_prompt = 2131099744;
    public static final int airplay_not_support = 2131099745;
    public static final int airplay_password = 2131099746;
    public static final int airplay_text = 2131099747;
    public static final int airplay_title = 2131099748;
    public static final int alert_update_client = 2131099749;
    public static final int all_cancel = 2131099750;
    public static final int all_display = 2131099751;
    public static final int all_pictures = 2131099752;
    public static final int all_select = 2131099753;
    /**
     * all_select (105) comes before all_shoot (106) because, after "all_s", 'e' is lower than 'h'.
     */
    public static final int all_shoot = 2131099754;
    public static final int already_added_library = 2131099755;
    public static final int already_choosed_paths = 2131099756;
    public static final int already_mobile_sync = 2131099757;
    public static final int already_watch_over = 2131099758;
    public static final int app_name = 2131099759;
    public static final int ask_to_website = 2131099760;
    public static final int audio = 2131099761;
    public static final int authenticate_error = 2131099762;
    public static final int authentication = 2131099763;
    public static final int authentication_error = 2131099764;
    public static final int auto = 2131099765;
    public static final int available_space = 2131099766;
    public static final int back_parent_directory = 2131099767;
    public static final int backup_complete = 2131099768;
    public static final int backup_directory = 2131099769;
    public static final int backup_directory_full_space = 2131099770;
    public static final int backup_directory_no_exit = 2131099771;
    public static final int backup_disk_short = 2131099772;
    public static final int backup_server = 2131099773;
    public static final int backup_server_connect = 2131099774;
    public static final int backup_server_disabled = 2131099775;
    public static final int backup_setting = 2131099776;
    public static final int backup_welcome = 2131099777;
    public static final int bottom_padding = 2131099778;
    public static final int buttou_update = 2131099779;
    public static final int calendar = 2131099780;
    public static final int camera_backup = 2131099781;
    public static final int camera_backup_next = 2131099782;
    public static final int camera_backup_start = 2131099783;
    public static final int can_not_modify_name = 2131099784;
    /**
     * cancel is entry 137, distinct from cancel_button (1) in the first run. Words that look alike
     * under different names hold different values, so callers must choose the constant by its
     * exact name.
     */
    public static final int cancel = 2131099785;
    public static final int cancel_airplay_controll = 2131099786;
    public static final int captioning = 2131099787;
    public static final int castmember = 2131099788;
    public static final int category_tip = 2131099789;
    public static final int cdup = 2131099790;
    public static final int channel = 2131099791;
    public static final int chapter = 2131099792;
    public static final int check_server = 2131099793;
    public static final int check_server_status = 2131099794;
    public static final int check_server_wifi = 2131099795;
    public static final int check_setting = 2131099796;
    /**
     * check_step_one, check_step_three and check_step_two (149 to 151) follow character order, not
     * counting order, so "three" sorts before "two" because 'h' is lower than 'w'. The same holds
     * for select_server_one, select_server_three and select_server_two (494 to 496).
     */
    public static final int check_step_one = 2131099797;
    public static final int check_step_three = 2131099798;
    public static final int check_step_two = 2131099799;
    public static final int check_update = 2131099800;
    public static final int check_update_defeat_date_one = 2131099801;
    public static final int check_update_defeat_date_two = 2131099802;
    public static final int check_upgrade_failed = 2131099803;
    public static final int check_wifi = 2131099804;
    public static final int checking_upgrade = 2131099805;
    public static final int checkout_server = 2131099806;
    public static final int checkout_yun = 2131099807;
    public static final int chineseuser = 2131099808;
    public static final int choose_episode = 2131099809;
    public static final int choose_media_library_type = 2131099810;
    public static final int choose_media_path = 2131099811;
    public static final int city = 2131099812;
    public static final int classification_display = 2131099813;
    public static final int clear_catch_fail = 2131099814;
    public static final int clear_catch_success = 2131099815;
    public static final int clear_choosed_history_alert = 2131099816;
    public static final int clear_history_failed = 2131099817;
    public static final int close = 2131099818;
    public static final int close_subtitle = 2131099819;
    public static final int coding = 2131099820;
    public static final int collect = 2131099821;
    public static final int color = 2131099822;
    public static final int come_from = 2131099823;
    /**
     * connect_btn (176), connect_server_fail (177) and connect_tv_failed_prompt (178) come before
     * connecting (179) because '_' (95) is lower than 'i' (105).
     */
    public static final int connect_btn = 2131099824;
    public static final int connect_server_fail = 2131099825;
    public static final int connect_tv_failed_prompt = 2131099826;
    public static final int connecting = 2131099827;
    public static final int country = 2131099828;
    public static final int current_path = 2131099829;
    public static final int custom = 2131099830;
    public static final int date_modify = 2131099831;
    public static final int decoding = 2131099832;
    public static final int default_play = 2131099833;
    public static final int default_play_introduction = 2131099834;
    public static final int delete = 2131099835;
    public static final int delete_fail = 2131099836;
    public static final int delete_sure = 2131099837;
    public static final int demand_show = 2131099838;
    public static final int detail = 2131099839;
    public static final int detail_year = 2131099840;
    public static final int device = 2131099841;
    public static final int device_mount_error = 2131099842;
    public static final int different_password = 2131099843;
    public static final int director_colon = 2131099844;
    public static final int disconnect_wifi = 2131099845;
    public static final int disconnected = 2131099846;
    public static final int disk_can_remain = 2131099847;
    public static final int disk_remain = 2131099848;
    public static final int domain = 2131099849;
    /**
     * down_now (202) comes before downlaod_upgrade_failed (203), which comes before
     * download_channels_error_tip (204). '_' is lower than 'l' at the fifth character, and 'a' is
     * lower than 'o' at the sixth.
     */
    public static final int down_now = 2131099850;
    public static final int downlaod_upgrade_failed = 2131099851;
    public static final int download_channels_error_tip = 2131099852;
    public static final int download_error = 2131099853;
    public static final int download_ing = 2131099854;
    public static final int download_no_file = 2131099855;
    public static final int download_playing_video_external_subtitle = 2131099856;
    public static final int download_repeat_alert = 2131099857;
    public static final int download_sucess = 2131099858;
    public static final int download_video_external_subtitle = 2131099859;
    public static final int download_video_size = 2131099860;
    /**
     * downloaded (213) follows every download_* name (204 to 212) because '_' (95) is lower than
     * 'e' (101).
     */
    public static final int downloaded = 2131099861;
    public static final int duration = 2131099862;
    public static final int edit = 2131099863;
    public static final int email_format_tip = 2131099864;
    public static final int empty_folder_video_source = 2131099865;
    public static final int empty_home_no_server_list = 2131099866;
    public static final int empty_video_source_list = 2131099867;
    public static final int encryption_list = 2131099868;
    public static final int enter_app = 2131099869;
    public static final int episode = 2131099870;
    public static final int episode_number = 2131099871;
    public static final int failedtosetdata = 2131099872;
    public static final int favorites = 2131099873;
    public static final int feedback = 2131099874;
    /**
     * feedback (226) is a prefix of this name, so it comes first. Within feedback_*, the capital R
     * puts feedback_Renterix_account (227) ahead of feedback_add_system_data (228).
     */
    public static final int feedback_Renterix_account = 2131099875;
    public static final int feedback_add_system_data = 2131099876;
    public static final int feedback_address_hint = 2131099877;
    public static final int feedback_description_hint = 2131099878;
    public static final int feedback_email = 2131099879;
    public static final int feedback_email_tip = 2131099880;
    public static final int feedback_input_address_tip = 2131099881;
    public static final int feedback_message1 = 2131099882;
    public static final int feedback_message2 = 2131099883;
    public static final int file_name = 2131099884;
    public static final int filename_can_not_null = 2131099885;
    public static final int film_search = 2131099886;
    public static final int film_search_hint = 2131099887;
    public static final int filter = 2131099888;
    public static final int filtrate = 2131099889;
    public static final int fit_screen = 2131099890;
    public static final int folder = 2131099891;
    public static final int forget_password = 2131099892;
    public static final int format = 2131099893;
    public static final int found_the_new_version = 2131099894;
    public static final int free_registe = 2131099895;
    public static final int ftp_server = 2131099896;
    public static final int ftpencoding = 2131099897;
    public static final int fullhd_vedio_quality = 2131099898;
    public static final int genre = 2131099899;
    public static final int gesture_back = 2131099900;
    public static final int gesture_menu = 2131099901;
    public static final int get_backup_directory_fail = 2131099902;
    public static final int grade = 2131099903;
    public static final int grade_colon = 2131099904;
    public static final int guid_text_buttom = 2131099905;
    public static final int guid_text_buttom_new = 2131099906;
    public static final int guid_text_top = 2131099907;
    public static final int have_emailed_you = 2131099908;
    public static final int hd_vedio_quality = 2131099909;
    public static final int headline = 2131099910;
    public static final int help = 2131099911;
    public static final int history = 2131099912;
    public static final int home = 2131099913;
    public static final int hz = 2131099914;
    public static final int ignore_the_update = 2131099915;
    public static final int image_description = 2131099916;
    public static final int image_quality = 2131099917;
    public static final int impersonate = 2131099918;
    public static final int in_encryption_list = 2131099919;
    public static final int input_password = 2131099920;
    public static final int input_password_again = 2131099921;
    public static final int install_upgrade_failed = 2131099922;
    public static final int ip_address = 2131099923;
    public static final int ip_illegal = 2131099924;
    public static final int is_download_and_install_updates = 2131099925;
    public static final int is_install_ing = 2131099926;
    public static final int is_null_channel = 2131099927;
    public static final int is_null_move_data = 2131099928;
    public static final int is_null_movie = 2131099929;
    public static final int is_null_picture = 2131099930;
    public static final int is_null_tvshow = 2131099931;
    public static final int is_null_video = 2131099932;
    public static final int kown = 2131099933;
    public static final int language = 2131099934;
    public static final int lasttime_upload_number = 2131099935;
    public static final int lately_backup = 2131099936;
    public static final int latest = 2131099937;
    public static final int librarydetailhead_detail_level = 2131099938;
    public static final int list = 2131099939;
    /**
     * load_addon_play_url_failed (292) comes before loading (293) because, after "load", '_' is
     * lower than 'i'.
     */
    public static final int load_addon_play_url_failed = 2131099940;
    public static final int loading = 2131099941;
    public static final int login = 2131099942;
    public static final int loging = 2131099943;
    public static final int logout = 2131099944;
    public static final int main_movie = 2131099945;
    public static final int main_movie_mode = 2131099946;
    public static final int manually_attached_btntext = 2131099947;
    public static final int media_director = 2131099948;
    public static final int media_library = 2131099949;
    public static final int media_library_has_nothing = 2131099950;
    public static final int media_library_name_is_null = 2131099951;
    public static final int media_library_type = 2131099952;
    public static final int media_management = 2131099953;
    public static final int media_type = 2131099954;
    public static final int mobile_sync = 2131099955;
    public static final int mobile_syncing = 2131099956;
    public static final int modifing_media_input = 2131099957;
    public static final int modifing_media_selecting_type = 2131099958;
    public static final int modifing_media_tip = 2131099959;
    public static final int modifing_media_tip_moving = 2131099960;
    public static final int modifing_media_title = 2131099961;
    public static final int modifing_success = 2131099962;
    public static final int modity_time = 2131099963;
    public static final int modtif_password = 2131099964;
    public static final int more_detail = 2131099965;
    public static final int more_screen = 2131099966;
    public static final int move_media_success = 2131099967;
    public static final int move_to = 2131099968;
    public static final int movie = 2131099969;
    public static final int music = 2131099970;
    public static final int my_collect = 2131099971;
    public static final int name = 2131099972;
    public static final int named_for_medialibrary = 2131099973;
    public static final int named_for_your_medialibrary = 2131099974;
    public static final int named_medialibrary_hint = 2131099975;
    public static final int navigation_mode = 2131099976;
    public static final int network_error_login_failed = 2131099977;
    public static final int network_error_register_failed = 2131099978;
    public static final int network_error_send_failed = 2131099979;
    public static final int network_media_collectsuccess = 2131099980;
    public static final int network_sub = 2131099981;
    /**
     * no (334) is a prefix of each no_* name after it, so it heads that group. In the same way,
     * not (354) heads the not_* names.
     */
    public static final int no = 2131099982;
    public static final int no_can_collection_picture = 2131099983;
    public static final int no_child_directory = 2131099984;
    public static final int no_collection = 2131099985;
    public static final int no_data = 2131099986;
    public static final int no_download_resource = 2131099987;
    public static final int no_downloading_resource = 2131099988;
    public static final int no_encryption_video = 2131099989;
    public static final int no_ext_sd = 2131099990;
    public static final int no_fit_sources = 2131099991;
    public static final int no_internet = 2131099992;
    public static final int no_memory = 2131099993;
    public static final int no_path_exit = 2131099994;
    public static final int no_play_history = 2131099995;
    public static final int no_sdcard_prompt = 2131099996;
    public static final int no_select_backup_picture = 2131099997;
    public static final int no_server_founded = 2131099998;
    public static final int no_type_with_modifing = 2131099999;
    /**
     * The decimal value rolls over from 2131099999 to 2131100000 here, but in hex this is
     * 0x7F060160 following 0x7F06015F (entries 351 and 352). The run therefore stays contiguous
     * despite the change in decimal length.
     */
    public static final int no_updagrade = 2131100000;
    public static final int no_watch_video_tv = 2131100001;
    public static final int not = 2131100002;
    public static final int not_find_server = 2131100003;
    public static final int not_find_vms_server = 2131100004;
    public static final int not_found_download_subtitle = 2131100005;
    public static final int not_server_please_install_prompt = 2131100006;
    public static final int not_suport_way = 2131100007;
    public static final int not_to_watch = 2131100008;
    public static final int not_wifi_airplay_prompt = 2131100009;
    public static final int now_play = 2131100010;
    public static final int off_line = 2131100011;
    public static final int official_bbs = 2131100012;
    public static final int official_website = 2131100013;
    public static final int ok = 2131100014;
    public static final int on_search = 2131100015;
    public static final int online_feedback = 2131100016;
    public static final int online_subtitle = 2131100017;
    /**
     * open_Renterix (370) comes before open_file (371) because 'R' (82) is lower than 'f' (102).
     */
    public static final int open_Renterix = 2131100018;
    public static final int open_file = 2131100019;
    public static final int original = 2131100020;
    public static final int original_playto = 2131100021;
    public static final int original_vedio_quality = 2131100022;
    public static final int other_title = 2131100023;
    public static final int otherfrag = 2131100024;
    public static final int others = 2131100025;
    public static final int out = 2131100026;
    public static final int out_encryption_list = 2131100027;
    /**
     * password (380) heads its group. password_is_null (383) and password_null (384) are separate
     * entries with separate values.
     */
    public static final int password = 2131100028;
    public static final int password_hint = 2131100029;
    public static final int password_is_error = 2131100030;
    public static final int password_is_null = 2131100031;
    public static final int password_null = 2131100032;
    public static final int path = 2131100033;
    public static final int path_default_reminder = 2131100034;
    public static final int path_title = 2131100035;
    public static final int pausing = 2131100036;
    public static final int pic_total_count = 2131100037;
    public static final int picture = 2131100038;
    public static final int play = 2131100039;
    public static final int play_audio_error = 2131100040;
    public static final int play_history = 2131100041;
    public static final int play_mode = 2131100042;
    public static final int play_over_error_prompt = 2131100043;
    public static final int play_over_prompt = 2131100044;
    public static final int play_setting_video = 2131100045;
    /**
     * player_update_tips_one (398), three (399), three_more (400), two (401) and two_more (402)
     * are ordered by character. A base name is always followed directly by its _more form.
     */
    public static final int player_update_tips_one = 2131100046;
    public static final int player_update_tips_three = 2131100047;
    public static final int player_update_tips_three_more = 2131100048;
    public static final int player_update_tips_two = 2131100049;
    public static final int player_update_tips_two_more = 2131100050;
    public static final int playto_play_error = 2131100051;
    public static final int playto_play_modify_source = 2131100052;
    public static final int playto_where = 2131100053;
    public static final int please_check_internet = 2131100054;
    public static final int please_choose_media_source_path = 2131100055;
    public static final int please_input_email = 2131100056;
    public static final int please_login = 2131100057;
    public static final int please_login_prompt = 2131100058;
    public static final int please_login_your_email = 2131100059;
    public static final int please_to_login = 2131100060;
    public static final int plot = 2131100061;
    /**
     * popsortname, popsortsize and popsorttime (414 to 416) sort before popular_play (417) because
     * 's' is lower than 'u' at the fourth character.
     */
    public static final int popsortname = 2131100062;
    public static final int popsortsize = 2131100063;
    public static final int popsorttime = 2131100064;
    public static final int popular_play = 2131100065;
    /**
     * port_illegal (418) and port_number (419) come before poserandvideo (420) because 'r' (114)
     * is lower than 's' (115) at the fourth character.
     */
    public static final int port_illegal = 2131100066;
    public static final int port_number = 2131100067;
    public static final int poserandvideo = 2131100068;
    public static final int preferred_audio_lanaguage = 2131100069;
    public static final int preferred_subtile_lanaguage = 2131100070;
    public static final int privacy_policy = 2131100071;
    public static final int prompt = 2131100072;
    public static final int prompt_channel = 2131100073;
    public static final int prompt_click_for_retry = 2131100074;
    public static final int prompt_disabled_wifi = 2131100075;
    public static final int prompt_getinfo_fail = 2131100076;
    public static final int prompt_movie = 2131100077;
    public static final int prompt_no_resource = 2131100078;
    public static final int prompt_nodata_byfilter = 2131100079;
    public static final int prompt_picture = 2131100080;
    public static final int prompt_setting = 2131100081;
    public static final int prompt_toast_disconnect_server = 2131100082;
    public static final int prompt_toast_no_wifi = 2131100083;
    public static final int prompt_toast_timeout = 2131100084;
    public static final int prompt_tvshow = 2131100085;
    public static final int prompt_unconnect_server = 2131100086;
    public static final int prompt_unconnect_server_new = 2131100087;
    public static final int prompt_video = 2131100088;
    public static final int prompt_video_error = 2131100089;
    public static final int protected_privacy = 2131100090;
    public static final int protected_privacy_item = 2131100091;
    public static final int pwd_format_tip = 2131100092;
    public static final int quality_tip = 2131100093;
    public static final int quitapp = 2131100094;
    public static final int recenlty_add = 2131100095;
    public static final int recently_show = 2131100096;
    public static final int refresh_tips = 2131100097;
    /**
     * registe (450) is a prefix of every register_* name, so it comes just before
     * register_again_password (451).
     */
    public static final int registe = 2131100098;
    public static final int register_again_password = 2131100099;
    public static final int register_email_exist_error = 2131100100;
    public static final int register_email_hint = 2131100101;
    public static final int register_email_match_error = 2131100102;
    public static final int register_password_again_error = 2131100103;
    public static final int register_password_length_error = 2131100104;
    public static final int register_success = 2131100105;
    public static final int register_username_exist_error = 2131100106;
    public static final int register_username_hint = 2131100107;
    public static final int register_username_match_error = 2131100108;
    public static final int reminder = 2131100109;
    public static final int remove_failed = 2131100110;
    public static final int remove_success = 2131100111;
    public static final int rename = 2131100112;
    public static final int rescan_server_btntext = 2131100113;
    public static final int resource_server = 2131100114;
    public static final int review = 2131100115;
    public static final int role_colon = 2131100116;
    public static final int samba = 2131100117;
    public static final int save = 2131100118;
    public static final int save_picture_faile = 2131100119;
    public static final int save_picture_succes = 2131100120;
    public static final int scan_failed = 2131100121;
    public static final int scan_finished_connecting = 2131100122;
    public static final int scan_prompt = 2131100123;
    public static final int scan_qr_code = 2131100124;
    public static final int scan_video = 2131100125;
    public static final int scaning_server = 2131100126;
    public static final int scrape_message_null = 2131100127;
    public static final int scrape_select_title = 2131100128;
    public static final int screen_condition = 2131100129;
    public static final int screen_size = 2131100130;
    public static final int sd_vedio_quality = 2131100131;
    public static final int season = 2131100132;
    public static final int seasonlist = 2131100133;
    public static final int select_Renterix_tv = 2131100134;
    public static final int select_backup_picture = 2131100135;
    public static final int select_catalog = 2131100136;
    public static final int select_match_detail = 2131100137;
    public static final int select_media_director = 2131100138;
    public static final int select_play_mode = 2131100139;
    public static final int select_resource_server = 2131100140;
    public static final int select_server = 2131100141;
    public static final int select_server_one = 2131100142;
    public static final int select_server_three = 2131100143;
    public static final int select_server_two = 2131100144;
    public static final int select_zip_subitle = 2131100145;
    public static final int send_email_feedback = 2131100146;
    public static final int send_fail = 2131100147;
    public static final int send_log_error = 2131100148;
    public static final int send_sucess = 2131100149;
    public static final int server_address = 2131100150;
    public static final int server_resource_title = 2131100151;
    public static final int server_updating_please_patient = 2131100152;
    public static final int server_upgrade_failed_title = 2131100153;
    public static final int server_version_tip = 2131100154;
    public static final int setting_password = 2131100155;
    public static final int setting_wifi = 2131100156;
    public static final int setting_wifi_btntext = 2131100157;
    public static final int show_mode = 2131100158;
    public static final int singer_name = 2131100159;
    /**
     * siza (512) comes before size (513) because 'a' is lower than 'e'. size_16_9 (514) comes
     * before size_4_3 (515) because digits compare as characters and '1' is lower than '4'.
     */
    public static final int siza = 2131100160;
    public static final int size = 2131100161;
    public static final int size_16_9 = 2131100162;
    public static final int size_4_3 = 2131100163;
    public static final int skip_btntext = 2131100164;
    public static final int smart_library = 2131100165;
    public static final int special = 2131100166;
    public static final int start_backup = 2131100167;
    public static final int start_download = 2131100168;
    public static final int store_path = 2131100169;
    public static final int subtitle = 2131100170;
    public static final int subtitle_char = 2131100171;
    public static final int subtitle_hided = 2131100172;
    public static final int subtitle_not_display = 2131100173;
    public static final int subtitle_setting = 2131100174;
    public static final int subtitle_show_setting = 2131100175;
    public static final int subtitle_sys = 2131100176;
    public static final int text_size = 2131100177;
    public static final int this_devices = 2131100178;
    public static final int tile = 2131100179;
    public static final int time = 2131100180;
    public static final int time_colon = 2131100181;
    public static final int title_update = 2131100182;
    public static final int to_know_more = 2131100183;
    public static final int try_again = 2131100184;
    public static final int tvshow = 2131100185;
    public static final int type = 2131100186;
    /**
     * unavailable_Hardwaresolution (539), its _plus form (540) and unavailable_SoftSolutions (541)
     * come before understand_server_btntext (542). 'a' sorts below 'd' at the third character, and
     * within the group 'H' sorts below 'S'.
     */
    public static final int unavailable_Hardwaresolution = 2131100187;
    public static final int unavailable_Hardwaresolution_plus = 2131100188;
    public static final int unavailable_SoftSolutions = 2131100189;
    public static final int understand_server_btntext = 2131100190;
    public static final int uninstall = 2131100191;
    public static final int unlimited = 2131100192;
    public static final int updagrade_ok = 2131100193;
    public static final int update_failed = 2131100194;
    public static final int update_log = 2131100195;
    public static final int update_now = 2131100196;
    public static final int updating = 2131100197;
    public static final int upload_fail = 2131100198;
    public static final int uploading_backup = 2131100199;
    public static final int user_center = 2131100200;
    public static final int user_login = 2131100201;
    public static final int user_name_is_null = 2131100202;
    public static final int user_name_not_exist = 2131100203;
    public static final int user_name_or_password_error = 2131100204;
    public static final int username = 2131100205;
    public static final int username_format_tip = 2131100206;
    public static final int username_hint = 2131100207;
    public static final int username_too_long = 2131100208;
    /**
     * video (561) heads the video_* names, which run to video_put_in (568).
     * videosetting_sharevideo (569) follows them because '_' is lower than 's'. view (570) comes
     * next because 'd' is lower than 'e'.
     */
    public static final int video = 2131100209;
    public static final int video_action_video_quality = 2131100210;
    public static final int video_address = 2131100211;
    public static final int video_data = 2131100212;
    public static final int video_directory = 2131100213;
    public static final int video_external_subtitle = 2131100214;
    public static final int video_gesturecontrol = 2131100215;
    public static final int video_put_in = 2131100216;
    public static final int videosetting_sharevideo = 2131100217;
    public static final int view = 2131100218;
    public static final int vison_update = 2131100219;
    public static final int vison_update_date = 2131100220;
    public static final int vison_update_title = 2131100221;
    public static final int vms_code = 2131100222;
    public static final int vms_server = 2131100223;
    public static final int wait_download = 2131100224;
    public static final int waiting = 2131100225;
    public static final int welcome_use = 2131100226;
    public static final int welcome_use_prompt = 2131100227;
    public static final int whichepsode = 2131100228;
    public static final int whichseason = 2131100229;
    public static final int wifi_disconnected = 2131100230;
    public static final int wifi_is_off = 2131100231;
    public static final int wrong_password = 2131100232;
    public static final int year = 2131100233;
    public static final int year_colon = 2131100234;
    /**
     * Entry 587 (0x7F06024B) is the last of the run that began with Renterix_box at 67. The two
     * larger values, 588 and 589, are declared near the top of the class.
     */
    public static final int yes = 2131100235;
}
