/*
 * Maps each layout resource name to the int ID that Android uses to find that layout in the app's
 * packaged resource table, for platform calls that take a layout ID such as
 * Activity.setContentView or LayoutInflater.inflate. Only static final int fields appear, with no
 * methods and no mutable state, so nothing here runs and no call order applies. Each ID packs
 * three parts into one 32-bit int in the form 0xPPTTEEEE: a package byte, a type byte and a 16-bit
 * entry index. A lookup uses the whole int, never the field name.
 */
package renterix.me.phone.vr;

/**
 * Every field is a compile-time constant, so Java copies its value into each class that reads it.
 * If a value here changes, classes compiled against the old value keep using the old number until
 * they are rebuilt. Values must also match the resource table shipped with the app, because an ID
 * absent from that table makes the platform throw Resources.NotFoundException.
 */
public final class R$layout {
    /**
     * Worked split of 0x7f030000: package byte 0x7f, type byte 0x03, entry index 0x0000, the first
     * layout. Every constant in this class carries the same 0x7f and 0x03, so only the low 16 bits
     * tell the layouts apart.
     */
    public static final int actionbar_title=0x7f030000;
    public static final int activity_addons_channel_detail=0x7f030001;
    public static final int activity_brows_picture=0x7f030002;
    public static final int activity_camerabackup=0x7f030003;
    public static final int activity_fragment_manager=0x7f030004;
    public static final int activity_fragment_manager_nofit=0x7f030005;
    public static final int activity_friendsshare=0x7f030006;
    public static final int activity_guide=0x7f030007;
    /**
     * 0x7f030008 gives entry index 8. Renaming this field changes nothing the platform sees at
     * runtime, because only the int is passed, but it breaks at compile time every caller that
     * still uses the old name.
     */
    public static final int activity_main=0x7f030008;
    public static final int activity_mobile_sync=0x7f030009;
    public static final int activity_mysetting=0x7f03000a;
    public static final int activity_player_update_tips=0x7f03000b;
    /**
     * This and the next three variants hold the consecutive IDs 0x7f03000c to 0x7f03000f, each a
     * layout of its own. Nothing here links them to activity_player_update_tips, so a caller picks
     * a variant only by naming its constant.
     */
    public static final int activity_player_update_tips_1=0x7f03000c;
    public static final int activity_player_update_tips_2=0x7f03000d;
    public static final int activity_player_update_tips_3=0x7f03000e;
    public static final int activity_player_update_tips_new=0x7f03000f;
    public static final int activity_scan_qr_code=0x7f030010;
    public static final int activity_vms_details=0x7f030011;
    public static final int actor=0x7f030012;
    public static final int addon_final_page_list_item=0x7f030013;
    public static final int addon_list_item=0x7f030014;
    public static final int airplay_item=0x7f030015;
    public static final int airplay_loading=0x7f030016;
    public static final int airplay_login_dialog=0x7f030017;
    /**
     * alert_dialog is entry 24 (0x18) of the layout type. The style IDs in R$style, such as
     * dialog_style, carry type byte 0x08 instead of 0x03, so a layout ID and a style ID can never
     * hold the same value.
     */
    public static final int alert_dialog=0x7f030018;
    public static final int back_button=0x7f030019;
    public static final int banner_view=0x7f03001a;
    public static final int brows_picture_title_pages=0x7f03001b;
    public static final int browser=0x7f03001c;
    public static final int browser_head=0x7f03001d;
    public static final int castitem=0x7f03001e;
    public static final int category_gridview=0x7f03001f;
    public static final int category_gridview_item=0x7f030020;
    public static final int check_for_updates=0x7f030021;
    public static final int check_for_updates_defeat=0x7f030022;
    public static final int code_choose=0x7f030023;
    public static final int collect_layout=0x7f030024;
    public static final int collection_movie_item=0x7f030025;
    public static final int common_media_source_list_item=0x7f030026;
    public static final int connect_tv_error_dialog=0x7f030027;
    /**
     * Entry 0x28, that is 40, is separate from horizontal_coreplayerosdcontrollerview further
     * down; each name loads only its own layout.
     */
    public static final int coreplayerosdcontrollerview=0x7f030028;
    public static final int detaillayout=0x7f030029;
    public static final int dialog_play_audioerror=0x7f03002a;
    public static final int dialog_subtile_setting=0x7f03002b;
    public static final int directory_listview_video=0x7f03002c;
    /**
     * Field names match the resource names letter for letter, so code that finds a layout by
     * string, for example Resources.getIdentifier with type layout, must use this exact spelling,
     * direstory included. A differently spelled name makes getIdentifier return 0, which is not a
     * valid resource ID.
     */
    public static final int direstory_file_item=0x7f03002d;
    public static final int direstory_file_item_time_line=0x7f03002e;
    public static final int displayseasonview=0x7f03002f;
    public static final int down_load_episode=0x7f030030;
    public static final int download_dialog_menu_title=0x7f030031;
    public static final int download_repeat_dialog=0x7f030032;
    public static final int download_sub=0x7f030033;
    public static final int encode_chooseitem=0x7f030034;
    public static final int encryption_list=0x7f030035;
    public static final int episode=0x7f030036;
    public static final int episodelistfragment=0x7f030037;
    public static final int expand_item_menu_child=0x7f030038;
    public static final int expand_item_menu_group=0x7f030039;
    public static final int expand_item_picture_menu_child=0x7f03003a;
    public static final int expand_item_picture_menu_group=0x7f03003b;
    public static final int external_subtitle=0x7f03003c;
    public static final int externalsubtitlecontent=0x7f03003d;
    public static final int film_search_first_item=0x7f03003e;
    public static final int film_search_header_item=0x7f03003f;
    public static final int film_search_second_item=0x7f030040;
    public static final int film_search_video_first_item=0x7f030041;
    public static final int film_search_video_second_item=0x7f030042;
    /**
     * Entry 0x43 is 67. As everywhere in this class, the index is a position in an unbroken count
     * from 0, so this is the 68th layout ID. A lookup by string needs the spelling fragemnt
     * exactly as written.
     */
    public static final int fragemnt_movie_collection=0x7f030043;
    public static final int fragment_about=0x7f030044;
    public static final int fragment_add_medialibrary=0x7f030045;
    public static final int fragment_addons_library=0x7f030046;
    public static final int fragment_airpalysetting=0x7f030047;
    public static final int fragment_backup=0x7f030048;
    public static final int fragment_backup_select_picture=0x7f030049;
    public static final int fragment_backup_welcome=0x7f03004a;
    public static final int fragment_backupserver=0x7f03004b;
    public static final int fragment_cast_list=0x7f03004c;
    public static final int fragment_channel_menu=0x7f03004d;
    public static final int fragment_choose_medialibrary_type=0x7f03004e;
    public static final int fragment_choose_mediasource_path=0x7f03004f;
    public static final int fragment_choose_update_server=0x7f030050;
    public static final int fragment_directory_detail=0x7f030051;
    public static final int fragment_feedback=0x7f030052;
    public static final int fragment_film_search=0x7f030053;
    public static final int fragment_history=0x7f030054;
    public static final int fragment_home=0x7f030055;
    public static final int fragment_home_page=0x7f030056;
    public static final int fragment_home_serverlist=0x7f030057;
    public static final int fragment_leftmenu=0x7f030058;
    public static final int fragment_library=0x7f030059;
    public static final int fragment_library_details=0x7f03005a;
    public static final int fragment_library_media=0x7f03005b;
    public static final int fragment_login_remind=0x7f03005c;
    public static final int fragment_media_management=0x7f03005d;
    public static final int fragment_mobile_sync=0x7f03005e;
    public static final int fragment_mobile_synced=0x7f03005f;
    public static final int fragment_modifing_media=0x7f030060;
    public static final int fragment_movie_menu=0x7f030061;
    public static final int fragment_moviebar_playcontrol=0x7f030062;
    public static final int fragment_music=0x7f030063;
    public static final int fragment_music_detail=0x7f030064;
    public static final int fragment_music_menu=0x7f030065;
    public static final int fragment_named_for_medialibrary=0x7f030066;
    public static final int fragment_picture=0x7f030067;
    public static final int fragment_picture_detail=0x7f030068;
    public static final int fragment_picture_menu=0x7f030069;
    public static final int fragment_play_history_item=0x7f03006a;
    public static final int fragment_playcontrol=0x7f03006b;
    public static final int fragment_player_view=0x7f03006c;
    public static final int fragment_recentlyadd=0x7f03006d;
    public static final int fragment_register=0x7f03006e;
    public static final int fragment_resourceserver=0x7f03006f;
    public static final int fragment_search=0x7f030070;
    public static final int fragment_select_actor_movies=0x7f030071;
    public static final int fragment_server_guide=0x7f030072;
    public static final int fragment_server_list=0x7f030073;
    public static final int fragment_serverinfo=0x7f030074;
    public static final int fragment_setting=0x7f030075;
    public static final int fragment_time_picture=0x7f030076;
    public static final int fragment_tvshow_menu=0x7f030077;
    public static final int fragment_type_media=0x7f030078;
    public static final int fragment_user_login=0x7f030079;
    /**
     * 0x7a is 122, so fragment_video is entry 122. fragment_video_details and the entries after it
     * follow at 123 and up, one apart.
     */
    public static final int fragment_video=0x7f03007a;
    public static final int fragment_video_details=0x7f03007b;
    public static final int fragment_video_librarydetail=0x7f03007c;
    public static final int fragment_video_menu=0x7f03007d;
    public static final int fragment_video_recentlyadd=0x7f03007e;
    public static final int fragment_welcome=0x7f03007f;
    public static final int ftp_service_setting=0x7f030080;
    public static final int griditem_draggrid=0x7f030081;
    public static final int griditem_media=0x7f030082;
    public static final int griditem_movie=0x7f030083;
    public static final int gridiview_item_addons=0x7f030084;
    public static final int gridview_head=0x7f030085;
    public static final int gridview_item_addons_final_page=0x7f030086;
    public static final int gridview_item_picture_by_tile=0x7f030087;
    public static final int gridview_item_picture_detail=0x7f030088;
    public static final int gridview_item_picture_header=0x7f030089;
    public static final int gridviewwithtitlelayout=0x7f03008a;
    public static final int header=0x7f03008b;
    public static final int home_server=0x7f03008c;
    /**
     * Entry 0x8d, that is 141, sits far from coreplayerosdcontrollerview at 40 because IDs here
     * simply rise in listing order. They are not grouped by screen or orientation.
     */
    public static final int horizontal_coreplayerosdcontrollerview=0x7f03008d;
    public static final int input_password_encryption_dialog=0x7f03008e;
    public static final int item_season_listview_layout=0x7f03008f;
    public static final int lately_add=0x7f030090;
    public static final int layout_detail_more_pop=0x7f030091;
    public static final int layout_loading_footer_empty=0x7f030092;
    public static final int left_settings_dynamic_item=0x7f030093;
    public static final int left_settings_dynamic_item_line=0x7f030094;
    public static final int library_detail_download_dialog_layout=0x7f030095;
    public static final int library_detail_download_tv_dialog_layout=0x7f030096;
    public static final int library_detail_download_tv_dialog_layout_new=0x7f030097;
    public static final int library_details_episode=0x7f030098;
    public static final int library_details_introduce=0x7f030099;
    public static final int librarydetail=0x7f03009a;
    public static final int librarydetailhead_detail=0x7f03009b;
    public static final int librarydetailhead_title=0x7f03009c;
    public static final int librarydetailheader=0x7f03009d;
    public static final int list_item_media_library=0x7f03009e;
    public static final int list_item_scraperinfo=0x7f03009f;
    public static final int listheader_picture_menu=0x7f0300a0;
    public static final int listitem_backup_selectpicture=0x7f0300a1;
    public static final int listitem_browser=0x7f0300a2;
    public static final int listitem_download=0x7f0300a3;
    public static final int listitem_downloaded=0x7f0300a4;
    public static final int listitem_media=0x7f0300a5;
    public static final int listitem_moresreen=0x7f0300a6;
    public static final int listitem_quality=0x7f0300a7;
    public static final int listitem_subdirectory=0x7f0300a8;
    public static final int listitem_video_local=0x7f0300a9;
    public static final int listview_family_share_food_view=0x7f0300aa;
    public static final int listview_item_backup_server=0x7f0300ab;
    public static final int listview_item_head_picture=0x7f0300ac;
    public static final int listview_item_music=0x7f0300ad;
    public static final int listview_item_musicdetail=0x7f0300ae;
    public static final int listview_item_musicdetail_head=0x7f0300af;
    public static final int listview_item_picture=0x7f0300b0;
    public static final int listview_item_picture_time_head=0x7f0300b1;
    public static final int listview_item_resourceserver=0x7f0300b2;
    public static final int listview_item_title_video=0x7f0300b3;
    public static final int listview_item_update=0x7f0300b4;
    public static final int listview_item_video=0x7f0300b5;
    public static final int listview_media_server_food_view=0x7f0300b6;
    public static final int listview_media_server_head_foot_view=0x7f0300b7;
    public static final int listview_pulltorefresh_foot=0x7f0300b8;
    public static final int listview_pulltorefresh_head=0x7f0300b9;
    /**
     * 0xba is 186. loading, loading_dialog, loading_footitem and loading_footitem_picture take 186
     * to 189. They share a name prefix, but each is a separate layout, and no lookup falls back
     * from one to another.
     */
    public static final int loading=0x7f0300ba;
    public static final int loading_dialog=0x7f0300bb;
    public static final int loading_footitem=0x7f0300bc;
    public static final int loading_footitem_picture=0x7f0300bd;
    public static final int manager_server_dialog=0x7f0300be;
    public static final int manger_sub=0x7f0300bf;
    public static final int media_catalog=0x7f0300c0;
    public static final int menu_pic_title=0x7f0300c1;
    public static final int menu_title=0x7f0300c2;
    public static final int movie_detail_textxcontent=0x7f0300c3;
    public static final int movie_medialibrarydetail=0x7f0300c4;
    public static final int movie_son_gridview_item=0x7f0300c5;
    public static final int moviedetail_episode=0x7f0300c6;
    public static final int music_control=0x7f0300c7;
    public static final int netmedia=0x7f0300c8;
    public static final int netmedia_item=0x7f0300c9;
    public static final int network_sub=0x7f0300ca;
    public static final int noseasontvepisode=0x7f0300cb;
    public static final int now_playing_prompt_dialog=0x7f0300cc;
    public static final int nowplaying=0x7f0300cd;
    public static final int nowplaying_item=0x7f0300ce;
    public static final int off_line_favorites=0x7f0300cf;
    public static final int online_subtitle_listitem_lift=0x7f0300d0;
    public static final int other_video_item=0x7f0300d1;
    public static final int palyto_videosetting_main=0x7f0300d2;
    public static final int picture_backup_diskshort_info=0x7f0300d3;
    public static final int play_lock=0x7f0300d4;
    public static final int play_mode_dialog=0x7f0300d5;
    public static final int play_over_dialog=0x7f0300d6;
    public static final int player=0x7f0300d7;
    public static final int player_title=0x7f0300d8;
    public static final int playlist_item=0x7f0300d9;
    public static final int playto_dialog_subtile_setting=0x7f0300da;
    public static final int playto_vidoesetting_subtitle_content=0x7f0300db;
    public static final int program_menu_fragment=0x7f0300dc;
    public static final int prompt_linearlayout=0x7f0300dd;
    public static final int psts_tab=0x7f0300de;
    public static final int pull_to_refresh=0x7f0300df;
    /**
     * pull_to_refresh_header, _horizontal and _vertical are entries 224 to 226 (0xe0 to 0xe2).
     * They are separate from listview_pulltorefresh_head at 185; names alone decide nothing, and
     * each ID loads only its own layout.
     */
    public static final int pull_to_refresh_header=0x7f0300e0;
    public static final int pull_to_refresh_header_horizontal=0x7f0300e1;
    public static final int pull_to_refresh_header_vertical=0x7f0300e2;
    public static final int quality_tv_layout=0x7f0300e3;
    public static final int quick_listview=0x7f0300e4;
    public static final int register_success_activity=0x7f0300e5;
    public static final int remote=0x7f0300e6;
    public static final int search_local_movie=0x7f0300e7;
    public static final int season=0x7f0300e8;
    public static final int seasonitem=0x7f0300e9;
    public static final int server_add_list_dialog=0x7f0300ea;
    public static final int server_file_auth=0x7f0300eb;
    public static final int server_file_item=0x7f0300ec;
    public static final int server_setting=0x7f0300ed;
    public static final int setting_encryption_list_password_dialog=0x7f0300ee;
    public static final int setting_frame=0x7f0300ef;
    public static final int silding_content=0x7f0300f0;
    public static final int silding_content2=0x7f0300f1;
    public static final int slidingmenumain=0x7f0300f2;
    public static final int smb_service_setting=0x7f0300f3;
    public static final int sortpopwindows=0x7f0300f4;
    public static final int splash=0x7f0300f5;
    public static final int sub_setting=0x7f0300f6;
    public static final int subsetting_pop=0x7f0300f7;
    public static final int subsettingpop_item=0x7f0300f8;
    public static final int subtitle_listitem_browser=0x7f0300f9;
    public static final int subtitle_sys_dialog=0x7f0300fa;
    public static final int tag=0x7f0300fb;
    public static final int tag_large=0x7f0300fc;
    public static final int tag_middle=0x7f0300fd;
    public static final int tb_munion_aditem=0x7f0300fe;
    public static final int tb_munion_adview=0x7f0300ff;
    /**
     * title at 0x7f030100 is where the entry index passes 0xff into 0x100, entry 256. The index
     * field is 16 bits wide, so the count carries into the next byte without touching the type
     * byte 0x03. There is room for up to 65536 layouts before that could happen.
     */
    public static final int title=0x7f030100;
    public static final int titlepopmenu=0x7f030101;
    public static final int transition_view=0x7f030102;
    public static final int tvshow_medialibrarydetail=0x7f030103;
    public static final int tvshowseasondetail=0x7f030104;
    public static final int ui_layer=0x7f030105;
    /**
     * ui_layer and ui_layer_with_portrait_support are entries 261 and 262 (0x105, 0x106). Which
     * one is shown depends only on which constant the caller names.
     */
    public static final int ui_layer_with_portrait_support=0x7f030106;
    public static final int umeng_common_download_notification=0x7f030107;
    public static final int umeng_fb_activity_contact=0x7f030108;
    public static final int umeng_fb_activity_conversation=0x7f030109;
    public static final int umeng_fb_list_header=0x7f03010a;
    public static final int umeng_fb_list_item=0x7f03010b;
    public static final int umeng_fb_new_reply_alert_dialog=0x7f03010c;
    public static final int umeng_update_dialog=0x7f03010d;
    public static final int vedio_quality_list_layout=0x7f03010e;
    public static final int vediosettingmain=0x7f03010f;
    public static final int video_audio_list_item_layout=0x7f030110;
    public static final int video_tv_episode_list_item_layout=0x7f030111;
    public static final int videodetail_introduce=0x7f030112;
    public static final int videoitem=0x7f030113;
    public static final int videoplayactionbarpopwindow=0x7f030114;
    public static final int videosetting_audio_content=0x7f030115;
    public static final int videosetting_play_mode_content=0x7f030116;
    public static final int videosetting_video_content=0x7f030117;
    public static final int vidoesetting_sharescreen_content=0x7f030118;
    public static final int vidoesetting_subtitle_content=0x7f030119;
    public static final int view_advance_retreat=0x7f03011a;
    public static final int view_bottom_edit=0x7f03011b;
    public static final int view_bringhtness_volume=0x7f03011c;
    public static final int view_dialog=0x7f03011d;
    public static final int view_dialog_listview=0x7f03011e;
    public static final int view_dialog_listview_morescreen=0x7f03011f;
    public static final int view_diskinfo=0x7f030120;
    public static final int view_download_promptwindow=0x7f030121;
    public static final int view_mediainfo=0x7f030122;
    public static final int view_mode=0x7f030123;
    public static final int view_not_watch=0x7f030124;
    public static final int view_prompt=0x7f030125;
    public static final int view_toast=0x7f030126;
    public static final int view_userinfo=0x7f030127;
    public static final int view_userinfoedit=0x7f030128;
    /**
     * vr_device_list, vr_device_params and vr_device_params_desc hold entries 297 to 299 (0x129 to
     * 0x12b). Adjacent IDs say nothing about related content, so a caller must pass the exact
     * constant for the layout it means.
     */
    public static final int vr_device_list=0x7f030129;
    public static final int vr_device_params=0x7f03012a;
    public static final int vr_device_params_desc=0x7f03012b;
    public static final int vr_settings=0x7f03012c;
    public static final int wifi_disconnected_tip=0x7f03012d;
    /**
     * Last entry: 0x12e is 302, so the class holds 303 layout IDs numbered 0 to 302 with no gaps
     * and no value used twice. A new layout needs an ID that clashes with none here and matches
     * the packaged resource table; otherwise setContentView or inflate would load the wrong layout
     * or fail.
     */
    public static final int with_selected_hint_of_text=0x7f03012e;
  }
