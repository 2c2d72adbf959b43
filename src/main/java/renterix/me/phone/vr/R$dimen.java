/*
 * Maps each dimension resource name to the integer identifier that the platform's resource lookup
 * accepts. The sizes themselves live in resource files, and code turns an identifier into a
 * measurement through Resources methods such as getDimensionPixelSize. All 640 fields share the
 * high bits 0x7f09, and their low 16 bits fill 0x0000 through 0x027f with no gap and no repeat.
 * Indices rise in character-code order of the field names, except transition_bottom_bar_height,
 * which holds index 0. There is no mutable state and no call order: fields are read statically.
 */
package renterix.me.phone.vr;

/**
 * Being final, the class cannot be subclassed. Every field is public, static and final with a
 * constant initializer, so each is a compile-time constant that Java copies into any class that
 * reads it. A changed value here reaches a caller only after that caller is built again. An
 * identifier is not a size: px_10 equals 0x7f0901b6, which is 2131296694 in decimal, and that
 * number has no relation to ten pixels.
 */
public final class R$dimen {
    /**
     * In Android's resource identifier layout, the top byte 0x7f marks the app's own package and
     * the next byte 0x09 is the type shared by every field here. The low two bytes are the entry
     * index, which is 0x0001 for this field because index zero belongs to
     * transition_bottom_bar_height further down. From here each following field adds one to the
     * index, while the names climb in character-code order.
     */
    public static final int activity_horizontal_margin = 0x7f090001;
    public static final int activity_vertical_margin = 0x7f090002;
    /**
     * Callers reach each field by its exact spelling, so renaming one means changing every
     * reference to it. The heigth and width pair takes indices 3 and 4 because at the first
     * differing character 'h' (104) sorts before 'w' (119).
     */
    public static final int actor_image_heigth = 0x7f090003;
    public static final int actor_image_width = 0x7f090004;
    public static final int actor_margin_10 = 0x7f090005;
    /**
     * The addon_ entries take eight consecutive indices, 0x06 through 0x0d, because they share a
     * prefix. addserver_top follows at 0x0e because "addo" sorts before "adds", with 'o' (111)
     * below 's' (115).
     */
    public static final int addon_gridview_columnWidth = 0x7f090006;
    public static final int addon_gridview_horizontalSpacing = 0x7f090007;
    public static final int addon_list_final_page_item_height = 0x7f090008;
    public static final int addon_list_item_height = 0x7f090009;
    public static final int addon_list_item_padding = 0x7f09000a;
    public static final int addon_list_top_padding = 0x7f09000b;
    public static final int addon_program_list_poster_height = 0x7f09000c;
    public static final int addon_program_list_title_height = 0x7f09000d;
    public static final int addserver_top = 0x7f09000e;
    public static final int airplay_setting_item_height = 0x7f09000f;
    public static final int alignment_marker_margin = 0x7f090010;
    public static final int alignment_marker_thickness = 0x7f090011;
    /**
     * The backup_ entries form one run of seventeen fields, 0x12 through 0x22, with no other name
     * between them.
     */
    public static final int backup_album_image_heigth = 0x7f090012;
    public static final int backup_album_image_width = 0x7f090013;
    public static final int backup_album_list_item_heigth = 0x7f090014;
    /**
     * A number inside a field name is part of the name only.
     * backup_bottom_layout_button_height_120 holds 0x7f090015, whose entry index is 21 and has
     * nothing to do with 120, and the real size comes from the resource lookup.
     */
    public static final int backup_bottom_layout_button_height_120 = 0x7f090015;
    public static final int backup_bottom_layout_button_width_474 = 0x7f090016;
    public static final int backup_bottom_layout_button_width_564 = 0x7f090017;
    public static final int backup_bottom_layout_height = 0x7f090018;
    public static final int backup_bottom_layout_height_180 = 0x7f090019;
    public static final int backup_height_198 = 0x7f09001a;
    public static final int backup_listview_height_180 = 0x7f09001b;
    public static final int backup_margain_24 = 0x7f09001c;
    public static final int backup_margain_36 = 0x7f09001d;
    public static final int backup_margain_42 = 0x7f09001e;
    public static final int backup_margain_45 = 0x7f09001f;
    public static final int backup_margain_99 = 0x7f090020;
    public static final int backup_progress_heigth_30 = 0x7f090021;
    public static final int backup_welcome_margin = 0x7f090022;
    /**
     * The three banner_RoundProgressBar_ fields take 0x23 to 0x25, ahead of banner_height at 0x26.
     * Ordering compares character codes, and uppercase 'R' (82) is lower than lowercase 'h' (104),
     * so mixed-case names do not sort as a case-blind comparison would.
     */
    public static final int banner_RoundProgressBar_61dp = 0x7f090023;
    public static final int banner_RoundProgressBar_70dp = 0x7f090024;
    public static final int banner_RoundProgressBar_74dp = 0x7f090025;
    public static final int banner_height = 0x7f090026;
    public static final int banner_img_33dp = 0x7f090027;
    public static final int banner_img_36dp = 0x7f090028;
    public static final int banner_maring_29dp = 0x7f090029;
    public static final int banner_titel_height = 0x7f09002a;
    public static final int brows_picture_bottom_detail_max_height = 0x7f09002b;
    public static final int brows_picture_download_layout_height = 0x7f09002c;
    public static final int buttom_layout_margain_21 = 0x7f09002d;
    public static final int buttom_layout_margain_top_15 = 0x7f09002e;
    public static final int check_for_update_dialog_height = 0x7f09002f;
    public static final int checkbox_maring = 0x7f090030;
    public static final int checkbox_padingleft = 0x7f090031;
    public static final int choose_server_pb_size = 0x7f090032;
    public static final int collecion_file_count_padding_bottom = 0x7f090033;
    public static final int collecion_file_count_padding_top = 0x7f090034;
    public static final int collecion_file_count_width = 0x7f090035;
    /**
     * controllerbar_h (0x36) precedes controllerbar_v_h (0x37) because after the shared
     * "controllerbar_" the next characters are 'h' (104) and 'v' (118).
     */
    public static final int controllerbar_h = 0x7f090036;
    public static final int controllerbar_v_h = 0x7f090037;
    public static final int default_play_tip_height = 0x7f090038;
    public static final int default_play_tip_pading = 0x7f090039;
    /**
     * dialog_edittext_height and dialog_edittext_width (0x3a, 0x3b) come before dialog_height
     * (0x3c) because "dialog_e" sorts before "dialog_h". Neighbouring indices therefore do not
     * imply neighbouring layout roles.
     */
    public static final int dialog_edittext_height = 0x7f09003a;
    public static final int dialog_edittext_width = 0x7f09003b;
    public static final int dialog_height = 0x7f09003c;
    public static final int dialog_width = 0x7f09003d;
    /**
     * The directory_ entries span eleven indices, 0x3e through 0x48. directory_layout_300dp sits
     * before directory_layout_49dp because comparison goes one character at a time and '3' (51)
     * precedes '4' (52). The same rule puts directory_marin_8dp last, after 13dp and 22dp.
     */
    public static final int directory_item_height = 0x7f09003e;
    public static final int directory_layout_300dp = 0x7f09003f;
    public static final int directory_layout_49dp = 0x7f090040;
    public static final int directory_layout_50dp = 0x7f090041;
    public static final int directory_layout_60dp = 0x7f090042;
    public static final int directory_layout_70dp = 0x7f090043;
    public static final int directory_layout_93dp = 0x7f090044;
    public static final int directory_layout_97dp = 0x7f090045;
    public static final int directory_marin_13dp = 0x7f090046;
    public static final int directory_marin_22dp = 0x7f090047;
    public static final int directory_marin_8dp = 0x7f090048;
    /**
     * The download_ entries run from 0x49 to 0x5d, twenty-one fields. download_text_margin (0x58)
     * comes before download_text_margin_30 (0x59) because a name that is a prefix of another sorts
     * first.
     */
    public static final int download_delete_button_width = 0x7f090049;
    public static final int download_horizontal_poster_height = 0x7f09004a;
    public static final int download_horizontal_poster_margin = 0x7f09004b;
    public static final int download_horizontal_poster_width = 0x7f09004c;
    public static final int download_img_width_99 = 0x7f09004d;
    public static final int download_item_hight_291 = 0x7f09004e;
    public static final int download_item_left_img_height_210 = 0x7f09004f;
    public static final int download_item_left_img_width_280 = 0x7f090050;
    public static final int download_item_margain_left_24 = 0x7f090051;
    public static final int download_item_margain_left_39 = 0x7f090052;
    public static final int download_prompt_window_height = 0x7f090053;
    public static final int download_prompt_window_width = 0x7f090054;
    public static final int download_rightbutton_margin = 0x7f090055;
    public static final int download_sdcard_size_height = 0x7f090056;
    public static final int download_text_line_space_9 = 0x7f090057;
    public static final int download_text_margin = 0x7f090058;
    public static final int download_text_margin_30 = 0x7f090059;
    public static final int download_text_margin_45 = 0x7f09005a;
    public static final int download_vertical_poster_height = 0x7f09005b;
    public static final int download_vertical_poster_margin = 0x7f09005c;
    public static final int download_vertical_poster_width = 0x7f09005d;
    public static final int editview_height_99 = 0x7f09005e;
    public static final int eidetext_maring = 0x7f09005f;
    public static final int encryption_dialog_title_padding = 0x7f090060;
    /**
     * The feedback_ run covers 0x61 through 0x71, seventeen fields. feedback_edittext_margin at
     * 0x65 precedes the suffixed margins, and among those _105 (0x66) comes before _24 (0x67) by
     * first digit, not by numeric value.
     */
    public static final int feedback_address_edittext_height = 0x7f090061;
    public static final int feedback_address_prompt_margintop = 0x7f090062;
    public static final int feedback_description_edittext_height = 0x7f090063;
    public static final int feedback_edittext_height_135 = 0x7f090064;
    public static final int feedback_edittext_margin = 0x7f090065;
    public static final int feedback_edittext_margin_105 = 0x7f090066;
    public static final int feedback_edittext_margin_24 = 0x7f090067;
    public static final int feedback_edittext_margin_33 = 0x7f090068;
    public static final int feedback_edittext_margin_39 = 0x7f090069;
    public static final int feedback_edittext_margin_90 = 0x7f09006a;
    public static final int feedback_edittext_padding = 0x7f09006b;
    public static final int feedback_edittext_padding_24 = 0x7f09006c;
    public static final int feedback_edittext_padding_33 = 0x7f09006d;
    public static final int feedback_edittext_width = 0x7f09006e;
    public static final int feedback_messge_padding_right = 0x7f09006f;
    public static final int feedback_privacy_text_padingtop = 0x7f090070;
    public static final int feedback_tip_pading = 0x7f090071;
    public static final int file_sort_height = 0x7f090072;
    public static final int file_sort_height_120 = 0x7f090073;
    public static final int file_sort_line_margain_6 = 0x7f090074;
    public static final int foot_view_height = 0x7f090075;
    public static final int fragment_padding_top_30 = 0x7f090076;
    public static final int grid_image_height = 0x7f090077;
    public static final int grid_image_width = 0x7f090078;
    /**
     * guide_ fields (0x79 to 0x7e) come before guideserver_ fields (0x7f to 0x84) because the
     * underscore (95) is lower than 's' (115) at the position where the names split.
     */
    public static final int guide_button_bottom_margin = 0x7f090079;
    public static final int guide_player_update_tips_btn_h = 0x7f09007a;
    public static final int guide_player_update_tips_btn_w = 0x7f09007b;
    public static final int guide_player_update_tips_margin_39dp = 0x7f09007c;
    public static final int guide_player_update_tips_margin_5dp = 0x7f09007d;
    public static final int guide_text_right_margin = 0x7f09007e;
    public static final int guideserver_h_564 = 0x7f09007f;
    public static final int guideserver_margin_102 = 0x7f090080;
    public static final int guideserver_margin_168 = 0x7f090081;
    public static final int guideserver_margin_39 = 0x7f090082;
    public static final int guideserver_margin_57 = 0x7f090083;
    public static final int guideserver_margin_93 = 0x7f090084;
    public static final int header_footer_left_right_padding = 0x7f090085;
    public static final int header_footer_top_bottom_padding = 0x7f090086;
    public static final int help_img_width = 0x7f090087;
    /**
     * Twenty-six home_ fields occupy 0x88 through 0xa1. home_layout_9 lands at 0x91, between
     * home_layout_60dp and home_layout_94dp, because "9" is a prefix of "94dp" and so sorts before
     * it.
     */
    public static final int home_device_prompt_text_margintop = 0x7f090088;
    public static final int home_layout_150dp = 0x7f090089;
    public static final int home_layout_174dp = 0x7f09008a;
    public static final int home_layout_22dp = 0x7f09008b;
    public static final int home_layout_267dp = 0x7f09008c;
    public static final int home_layout_300dp = 0x7f09008d;
    public static final int home_layout_38dp = 0x7f09008e;
    public static final int home_layout_47dp = 0x7f09008f;
    public static final int home_layout_60dp = 0x7f090090;
    public static final int home_layout_9 = 0x7f090091;
    public static final int home_layout_94dp = 0x7f090092;
    public static final int home_marin_10dp = 0x7f090093;
    public static final int home_marin_13dp = 0x7f090094;
    public static final int home_marin_15dp = 0x7f090095;
    public static final int home_marin_16dp = 0x7f090096;
    public static final int home_marin_29dp = 0x7f090097;
    public static final int home_marin_8dp = 0x7f090098;
    public static final int home_maring_12dp = 0x7f090099;
    public static final int home_maring_16dp = 0x7f09009a;
    public static final int home_maring_6dp = 0x7f09009b;
    public static final int home_maring_7dp = 0x7f09009c;
    public static final int home_padding_8dp = 0x7f09009d;
    public static final int home_page_13dp = 0x7f09009e;
    public static final int home_textview_drawable_padding = 0x7f09009f;
    public static final int home_textview_margin = 0x7f0900a0;
    public static final int home_textview_padding = 0x7f0900a1;
    public static final int img_maring = 0x7f0900a2;
    public static final int indicator_corner_radius = 0x7f0900a3;
    public static final int indicator_internal_padding = 0x7f0900a4;
    public static final int indicator_right_padding = 0x7f0900a5;
    /**
     * The three item_castlist_ fields take 0xa6 to 0xa8 in the order h, num, w, following the
     * first character after the shared prefix.
     */
    public static final int item_castlist_h = 0x7f0900a6;
    public static final int item_castlist_num = 0x7f0900a7;
    public static final int item_castlist_w = 0x7f0900a8;
    public static final int item_image_height = 0x7f0900a9;
    public static final int item_image_margin = 0x7f0900aa;
    public static final int item_image_width = 0x7f0900ab;
    public static final int item_margain_right_3 = 0x7f0900ac;
    public static final int item_seasonlist_bottom_h = 0x7f0900ad;
    public static final int item_seasonlist_h = 0x7f0900ae;
    public static final int item_seasonlist_w = 0x7f0900af;
    public static final int item_text_top = 0x7f0900b0;
    public static final int layout_margain_15 = 0x7f0900b1;
    public static final int layout_margain_18 = 0x7f0900b2;
    public static final int layout_margain_24 = 0x7f0900b3;
    public static final int layout_margain_27 = 0x7f0900b4;
    public static final int layout_margain_33 = 0x7f0900b5;
    /**
     * The left_menu_ run spans fourteen indices, 0xb6 through 0xc3. left_menu_layout_40 (0xb9)
     * precedes left_menu_layout_margain_15 (0xba) because the digit '4' (52) is lower than 'm'
     * (109).
     */
    public static final int left_menu_layout_120 = 0x7f0900b6;
    public static final int left_menu_layout_22 = 0x7f0900b7;
    public static final int left_menu_layout_270 = 0x7f0900b8;
    public static final int left_menu_layout_40 = 0x7f0900b9;
    public static final int left_menu_layout_margain_15 = 0x7f0900ba;
    public static final int left_menu_layout_margain_30 = 0x7f0900bb;
    public static final int left_menu_marin_109 = 0x7f0900bc;
    public static final int left_menu_marin_12 = 0x7f0900bd;
    public static final int left_menu_marin_16 = 0x7f0900be;
    public static final int left_menu_marin_22 = 0x7f0900bf;
    public static final int left_menu_marin_27 = 0x7f0900c0;
    public static final int left_menu_marin_40 = 0x7f0900c1;
    public static final int left_menu_marin_50 = 0x7f0900c2;
    public static final int left_menu_marin_lose_10 = 0x7f0900c3;
    public static final int left_pading_5 = 0x7f0900c4;
    public static final int left_settings_short_line_margin_left = 0x7f0900c5;
    /**
     * library_details_ is the largest prefix run, fifty fields from 0xc6 to 0xf7, with bottom,
     * download, episode, iso, margin, padding and title groups in that order.
     */
    public static final int library_details_bottom_item_height = 0x7f0900c6;
    public static final int library_details_download_45dp = 0x7f0900c7;
    public static final int library_details_download_46dp = 0x7f0900c8;
    public static final int library_details_download_height_103 = 0x7f0900c9;
    public static final int library_details_download_height_105 = 0x7f0900ca;
    public static final int library_details_download_height_121 = 0x7f0900cb;
    /**
     * library_details_download_height_1332 falls at 0xcc, between _121 and _150. After the shared
     * "1" the next characters are '2', '3' and '5', so length and numeric size play no part.
     */
    public static final int library_details_download_height_1332 = 0x7f0900cc;
    public static final int library_details_download_height_150 = 0x7f0900cd;
    public static final int library_details_download_height_156 = 0x7f0900ce;
    public static final int library_details_download_height_159 = 0x7f0900cf;
    public static final int library_details_download_height_177 = 0x7f0900d0;
    public static final int library_details_download_height_294 = 0x7f0900d1;
    public static final int library_details_download_height_69 = 0x7f0900d2;
    public static final int library_details_download_height_93 = 0x7f0900d3;
    public static final int library_details_download_margin8dp = 0x7f0900d4;
    public static final int library_details_download_quality_title_height_123 = 0x7f0900d5;
    public static final int library_details_download_width_232 = 0x7f0900d6;
    public static final int library_details_download_width_540 = 0x7f0900d7;
    public static final int library_details_episode_button_height_39 = 0x7f0900d8;
    public static final int library_details_episode_button_width_61 = 0x7f0900d9;
    public static final int library_details_iso_height = 0x7f0900da;
    public static final int library_details_iso_width = 0x7f0900db;
    public static final int library_details_margin_10 = 0x7f0900dc;
    public static final int library_details_margin_11 = 0x7f0900dd;
    public static final int library_details_margin_12 = 0x7f0900de;
    public static final int library_details_margin_13 = 0x7f0900df;
    public static final int library_details_margin_14 = 0x7f0900e0;
    public static final int library_details_margin_15 = 0x7f0900e1;
    public static final int library_details_margin_18 = 0x7f0900e2;
    public static final int library_details_margin_19 = 0x7f0900e3;
    public static final int library_details_margin_22 = 0x7f0900e4;
    public static final int library_details_margin_24 = 0x7f0900e5;
    public static final int library_details_margin_258 = 0x7f0900e6;
    public static final int library_details_margin_30 = 0x7f0900e7;
    public static final int library_details_margin_33 = 0x7f0900e8;
    public static final int library_details_margin_38 = 0x7f0900e9;
    public static final int library_details_margin_39 = 0x7f0900ea;
    public static final int library_details_margin_42 = 0x7f0900eb;
    public static final int library_details_margin_45 = 0x7f0900ec;
    public static final int library_details_margin_46 = 0x7f0900ed;
    /**
     * library_details_margin_5 takes 0xee, after margin_46 (0xed) and before margin_54 (0xef). '5'
     * is above '4', and "5" is a prefix of "54", so it sorts ahead of that longer name.
     */
    public static final int library_details_margin_5 = 0x7f0900ee;
    public static final int library_details_margin_54 = 0x7f0900ef;
    public static final int library_details_margin_57 = 0x7f0900f0;
    public static final int library_details_margin_6 = 0x7f0900f1;
    public static final int library_details_margin_69 = 0x7f0900f2;
    public static final int library_details_margin_8 = 0x7f0900f3;
    public static final int library_details_padding_24 = 0x7f0900f4;
    public static final int library_details_padding_30px = 0x7f0900f5;
    public static final int library_details_padding_top = 0x7f0900f6;
    public static final int library_details_title_height_40 = 0x7f0900f7;
    public static final int library_horizontal_distance = 0x7f0900f8;
    public static final int library_horizontal_distance_42 = 0x7f0900f9;
    public static final int library_menu_item_heigth = 0x7f0900fa;
    public static final int library_menu_top_bottom_bg_height = 0x7f0900fb;
    public static final int library_menu_top_radiobutton_width = 0x7f0900fc;
    public static final int library_name_height = 0x7f0900fd;
    public static final int library_name_point_distance = 0x7f0900fe;
    public static final int library_name_top_distance = 0x7f0900ff;
    public static final int library_name_top_distance_30 = 0x7f090100;
    public static final int library_thumbnail_height = 0x7f090101;
    public static final int library_thumbnail_item_height = 0x7f090102;
    public static final int library_thumbnail_item_width = 0x7f090103;
    public static final int library_thumbnail_width = 0x7f090104;
    public static final int library_title_height = 0x7f090105;
    public static final int library_vertical_distance = 0x7f090106;
    public static final int library_vertical_distance_40 = 0x7f090107;
    public static final int library_viewpage_height = 0x7f090108;
    /**
     * line_height (0x109), line_height2 (0x10a) and line_height_1px (0x10b) follow prefix-first
     * order, then '2' (50) before '_' (95).
     */
    public static final int line_height = 0x7f090109;
    public static final int line_height2 = 0x7f09010a;
    public static final int line_height_1px = 0x7f09010b;
    public static final int list_item_paddingright = 0x7f09010c;
    public static final int list_padding = 0x7f09010d;
    public static final int loading_text_size_25 = 0x7f09010e;
    /**
     * Every login_ field comes before loginbtn_margin_top (0x118) because the underscore (95) is
     * lower than 'b' (98). login_textsize_60 at 0x117 is the last of the login_ group.
     */
    public static final int login_checkbox_marginbottom = 0x7f09010f;
    public static final int login_checkbox_margintop = 0x7f090110;
    public static final int login_checkbox_text_paddingleft = 0x7f090111;
    public static final int login_input_vew2_top = 0x7f090112;
    public static final int login_input_view_height = 0x7f090113;
    public static final int login_margin_60 = 0x7f090114;
    public static final int login_portrait_margin_bottom = 0x7f090115;
    public static final int login_portrait_margin_top = 0x7f090116;
    public static final int login_textsize_60 = 0x7f090117;
    public static final int loginbtn_margin_top = 0x7f090118;
    /**
     * logo_ fields (0x119 to 0x11c) precede logout_ fields (0x11d, 0x11e) because after "logo" the
     * underscore (95) is lower than 'u' (117).
     */
    public static final int logo_heigth_642 = 0x7f090119;
    public static final int logo_margain_top_618 = 0x7f09011a;
    public static final int logo_width_918 = 0x7f09011b;
    public static final int logo_width_965 = 0x7f09011c;
    public static final int logout_margin_right = 0x7f09011d;
    public static final int logout_margin_top = 0x7f09011e;
    public static final int main_title_height = 0x7f09011f;
    public static final int main_title_height_132 = 0x7f090120;
    public static final int main_title_left_imagebutton_margain_left_24 = 0x7f090121;
    public static final int main_title_padding = 0x7f090122;
    /**
     * Bare margin (0x123) comes first, then margin_10 through margin_18. margin_4 (0x12a) follows
     * margin_18 by first digit, and margin_logo (0x12d) follows margin_9 because 'l' (108) is
     * above any digit.
     */
    public static final int margin = 0x7f090123;
    public static final int margin_10 = 0x7f090124;
    public static final int margin_12 = 0x7f090125;
    public static final int margin_13 = 0x7f090126;
    public static final int margin_15 = 0x7f090127;
    public static final int margin_16 = 0x7f090128;
    public static final int margin_18 = 0x7f090129;
    public static final int margin_4 = 0x7f09012a;
    public static final int margin_8 = 0x7f09012b;
    public static final int margin_9 = 0x7f09012c;
    public static final int margin_logo = 0x7f09012d;
    public static final int margin_top_180pix = 0x7f09012e;
    public static final int margin_top_230pix = 0x7f09012f;
    public static final int margin_top_264pix = 0x7f090130;
    public static final int margin_top_48pix = 0x7f090131;
    public static final int margin_top_60pix = 0x7f090132;
    public static final int margin_top_70pix = 0x7f090133;
    public static final int media_library_title_height = 0x7f090134;
    public static final int media_match_page_14pix = 0x7f090135;
    public static final int media_match_page_174pix = 0x7f090136;
    public static final int media_match_page_20pix = 0x7f090137;
    public static final int media_match_page_260pix = 0x7f090138;
    public static final int media_match_page_288pix = 0x7f090139;
    public static final int media_match_page_30pix = 0x7f09013a;
    public static final int media_match_page_60pix = 0x7f09013b;
    public static final int media_picture_height = 0x7f09013c;
    public static final int media_picture_width = 0x7f09013d;
    public static final int menupop_width = 0x7f09013e;
    public static final int now_playing_item_content_margin = 0x7f09013f;
    public static final int now_playing_item_content_margin_left = 0x7f090140;
    public static final int now_playing_item_height = 0x7f090141;
    public static final int now_playing_item_poster_height = 0x7f090142;
    public static final int now_playing_item_poster_width = 0x7f090143;
    public static final int now_playing_item_poster_width_495 = 0x7f090144;
    public static final int now_playing_item_tv_height_144 = 0x7f090145;
    public static final int now_playing_item_tv_margin_21 = 0x7f090146;
    public static final int now_playing_padding_24 = 0x7f090147;
    public static final int now_playing_prompt_margin_left_right = 0x7f090148;
    public static final int now_playing_prompt_margin_top = 0x7f090149;
    public static final int picture_detail_day_bg_height = 0x7f09014a;
    public static final int picture_detail_day_bg_width = 0x7f09014b;
    public static final int picture_detail_day_content_margin_left = 0x7f09014c;
    public static final int picture_detail_day_line_margin_left = 0x7f09014d;
    public static final int picture_detail_day_line_margin_left_little = 0x7f09014e;
    public static final int picture_item_height = 0x7f09014f;
    public static final int picture_item_padding = 0x7f090150;
    public static final int picture_location_margin_top = 0x7f090151;
    public static final int picture_month_magint_left = 0x7f090152;
    public static final int picture_month_magint_top = 0x7f090153;
    public static final int picture_tile_item_width = 0x7f090154;
    public static final int picture_time_group_item_space = 0x7f090155;
    public static final int picture_time_group_item_width = 0x7f090156;
    public static final int picture_time_item_height = 0x7f090157;
    public static final int picture_time_item_left_height = 0x7f090158;
    public static final int picture_time_item_size = 0x7f090159;
    public static final int picture_time_month_padding = 0x7f09015a;
    public static final int picture_year_margin_left = 0x7f09015b;
    public static final int picture_year_margin_top = 0x7f09015c;
    public static final int picture_year_text_size = 0x7f09015d;
    /**
     * pixel_value_ fields take 0x15e to 0x163, ahead of every play- field because "pi" sorts
     * before "pl".
     */
    public static final int pixel_value_10 = 0x7f09015e;
    public static final int pixel_value_20 = 0x7f09015f;
    public static final int pixel_value_26 = 0x7f090160;
    public static final int pixel_value_30 = 0x7f090161;
    public static final int pixel_value_40 = 0x7f090162;
    public static final int pixel_value_50 = 0x7f090163;
    public static final int play_control_volume_margin_right = 0x7f090164;
    public static final int play_control_volume_ratingbar_height = 0x7f090165;
    public static final int play_control_volume_ratingbar_width = 0x7f090166;
    public static final int play_history_choose_item_margin = 0x7f090167;
    public static final int play_history_height = 0x7f090168;
    public static final int play_history_padding_1 = 0x7f090169;
    public static final int play_history_padding_34 = 0x7f09016a;
    public static final int play_history_padding_7 = 0x7f09016b;
    public static final int play_history_video_height = 0x7f09016c;
    public static final int play_history_video_width = 0x7f09016d;
    public static final int play_history_width = 0x7f09016e;
    public static final int play_layout_100dp = 0x7f09016f;
    public static final int play_layout_220dp = 0x7f090170;
    public static final int play_layout_33dp = 0x7f090171;
    public static final int play_layout_40dp = 0x7f090172;
    public static final int play_layout_50dp = 0x7f090173;
    public static final int play_layout_67dp = 0x7f090174;
    public static final int play_margin_12dp = 0x7f090175;
    public static final int play_radius_12dp = 0x7f090176;
    public static final int play_setting_bg = 0x7f090177;
    public static final int play_setting_dialog_h = 0x7f090178;
    public static final int play_setting_dialog_w = 0x7f090179;
    public static final int play_setting_left_w = 0x7f09017a;
    public static final int play_setting_lefth = 0x7f09017b;
    public static final int play_setting_leftw = 0x7f09017c;
    public static final int play_video_heigth = 0x7f09017d;
    /**
     * All play_ fields end at play_video_heigth (0x17d) before playhistory_ starts at 0x17e,
     * because the underscore (95) is lower than 'h' (104). The playhistory_ run is fifteen fields,
     * ending at 0x18c.
     */
    public static final int playhistory_bottom_layout_height_147 = 0x7f09017e;
    public static final int playhistory_bottom_margain_21 = 0x7f09017f;
    public static final int playhistory_bottom_margain_237 = 0x7f090180;
    public static final int playhistory_dialog_button_height_150 = 0x7f090181;
    public static final int playhistory_dialog_hight_400 = 0x7f090182;
    public static final int playhistory_dialog_text_height_249 = 0x7f090183;
    public static final int playhistory_dialog_width_900 = 0x7f090184;
    public static final int playhistory_list_margain_top_15 = 0x7f090185;
    public static final int playhistory_list_width_316 = 0x7f090186;
    public static final int playhistory_padding_21 = 0x7f090187;
    public static final int playhistory_padding_24 = 0x7f090188;
    public static final int playhistory_progress_hight_12 = 0x7f090189;
    public static final int playhistory_progress_hight_28 = 0x7f09018a;
    public static final int playhistory_progress_hight_6 = 0x7f09018b;
    public static final int playhistory_textview_hight_84 = 0x7f09018c;
    /**
     * playto_ takes the nineteen indices 0x18d through 0x19f. Within it playto_dialog_item_height
     * (0x18f) precedes _186 (0x190) and the _20px and _30px margins.
     */
    public static final int playto_connecting_loading = 0x7f09018d;
    public static final int playto_dialog_height = 0x7f09018e;
    public static final int playto_dialog_item_height = 0x7f09018f;
    public static final int playto_dialog_item_height_186 = 0x7f090190;
    public static final int playto_dialog_item_margin_20px = 0x7f090191;
    public static final int playto_dialog_item_margin_30px = 0x7f090192;
    public static final int playto_dialog_margin_42px = 0x7f090193;
    public static final int playto_dialog_padding_9 = 0x7f090194;
    public static final int playto_dialog_title_height = 0x7f090195;
    public static final int playto_dialog_title_height_150 = 0x7f090196;
    public static final int playto_dialog_width = 0x7f090197;
    public static final int playto_margin_bottom = 0x7f090198;
    public static final int playto_poster_height = 0x7f090199;
    public static final int playto_poster_stroke_width = 0x7f09019a;
    public static final int playto_poster_width = 0x7f09019b;
    public static final int playto_quality_item_minWidth = 0x7f09019c;
    public static final int playto_seekbar_margintop = 0x7f09019d;
    public static final int playto_setting_item_height = 0x7f09019e;
    public static final int playto_setting_margin = 0x7f09019f;
    /**
     * Ten pop_media_server_ fields span 0x1a0 to 0x1a9. The _8dp field comes last because its
     * first digit '8' is higher than the first digits of the others.
     */
    public static final int pop_media_server_10dp = 0x7f0901a0;
    public static final int pop_media_server_15dp = 0x7f0901a1;
    public static final int pop_media_server_16dp = 0x7f0901a2;
    public static final int pop_media_server_20dp = 0x7f0901a3;
    public static final int pop_media_server_27dp = 0x7f0901a4;
    public static final int pop_media_server_33dp = 0x7f0901a5;
    public static final int pop_media_server_36dp = 0x7f0901a6;
    public static final int pop_media_server_60dp = 0x7f0901a7;
    public static final int pop_media_server_78dp = 0x7f0901a8;
    public static final int pop_media_server_8dp = 0x7f0901a9;
    public static final int portrait_margin_top = 0x7f0901aa;
    public static final int portrait_width = 0x7f0901ab;
    public static final int prompt_button_height = 0x7f0901ac;
    public static final int prompt_button_width = 0x7f0901ad;
    public static final int prompt_margin_46 = 0x7f0901ae;
    public static final int prompt_min_width = 0x7f0901af;
    public static final int prompt_show_image_margin_left = 0x7f0901b0;
    public static final int prompt_toast_bottom_padding = 0x7f0901b1;
    public static final int prompt_toast_image_margin_left = 0x7f0901b2;
    public static final int prompt_toast_left_right_pading = 0x7f0901b3;
    public static final int prompt_toast_text_padding_top = 0x7f0901b4;
    public static final int prompt_toast_top_padding = 0x7f0901b5;
    /**
     * The px_ run has forty-seven fields from 0x1b6 to 0x1e4, in character order: px_4 (0x1d1)
     * sits between px_39 and px_40, and px_8 (0x1dd) between px_78 and px_93.
     */
    public static final int px_10 = 0x7f0901b6;
    public static final int px_112 = 0x7f0901b7;
    public static final int px_120 = 0x7f0901b8;
    public static final int px_125 = 0x7f0901b9;
    public static final int px_139 = 0x7f0901ba;
    public static final int px_150 = 0x7f0901bb;
    public static final int px_154 = 0x7f0901bc;
    public static final int px_16 = 0x7f0901bd;
    public static final int px_180 = 0x7f0901be;
    public static final int px_188 = 0x7f0901bf;
    public static final int px_190 = 0x7f0901c0;
    public static final int px_20 = 0x7f0901c1;
    public static final int px_200 = 0x7f0901c2;
    public static final int px_216 = 0x7f0901c3;
    public static final int px_22 = 0x7f0901c4;
    public static final int px_24 = 0x7f0901c5;
    public static final int px_240 = 0x7f0901c6;
    public static final int px_250 = 0x7f0901c7;
    public static final int px_258 = 0x7f0901c8;
    public static final int px_276 = 0x7f0901c9;
    public static final int px_30 = 0x7f0901ca;
    public static final int px_310 = 0x7f0901cb;
    public static final int px_32 = 0x7f0901cc;
    public static final int px_330 = 0x7f0901cd;
    public static final int px_350 = 0x7f0901ce;
    public static final int px_360 = 0x7f0901cf;
    public static final int px_39 = 0x7f0901d0;
    public static final int px_4 = 0x7f0901d1;
    public static final int px_40 = 0x7f0901d2;
    public static final int px_42 = 0x7f0901d3;
    public static final int px_44 = 0x7f0901d4;
    public static final int px_480 = 0x7f0901d5;
    public static final int px_50 = 0x7f0901d6;
    public static final int px_500 = 0x7f0901d7;
    public static final int px_54 = 0x7f0901d8;
    public static final int px_60 = 0x7f0901d9;
    public static final int px_70 = 0x7f0901da;
    public static final int px_72 = 0x7f0901db;
    public static final int px_78 = 0x7f0901dc;
    public static final int px_8 = 0x7f0901dd;
    public static final int px_93 = 0x7f0901de;
    public static final int px_96 = 0x7f0901df;
    public static final int px_98 = 0x7f0901e0;
    /**
     * px_negative_ fields follow px_98 because 'n' (110) is above any digit. Their identifiers are
     * still positive ints: the top byte 0x7f leaves the sign bit clear, so 0x7f0901e1 is
     * 2131296737. As with every field here, a size, negative or not, comes only from the resource
     * lookup.
     */
    public static final int px_negative_100 = 0x7f0901e1;
    public static final int px_negative_150 = 0x7f0901e2;
    public static final int px_negative_163 = 0x7f0901e3;
    public static final int px_negative_196 = 0x7f0901e4;
    /**
     * register_10 (0x1e5) precedes the register_success_ fields because '1' (49) is lower than 's'
     * (115). The success group then runs 0x1e6 to 0x1ec by first digit, so _660 comes between _50
     * and _70.
     */
    public static final int register_10 = 0x7f0901e5;
    public static final int register_success_20 = 0x7f0901e6;
    public static final int register_success_30 = 0x7f0901e7;
    public static final int register_success_44 = 0x7f0901e8;
    public static final int register_success_50 = 0x7f0901e9;
    public static final int register_success_660 = 0x7f0901ea;
    public static final int register_success_70 = 0x7f0901eb;
    public static final int register_success_90 = 0x7f0901ec;
    public static final int repeat_download_dialog_height = 0x7f0901ed;
    public static final int repeat_download_dialog_text_height = 0x7f0901ee;
    public static final int repeat_download_dialog_width = 0x7f0901ef;
    public static final int resource_disk_margin_128 = 0x7f0901f0;
    public static final int resource_disk_margin_14 = 0x7f0901f1;
    public static final int resource_disk_margin_18 = 0x7f0901f2;
    public static final int resource_disk_margin_32 = 0x7f0901f3;
    public static final int resource_disk_margin_33 = 0x7f0901f4;
    public static final int resource_disk_margin_40 = 0x7f0901f5;
    public static final int resource_disk_margin_64 = 0x7f0901f6;
    public static final int resource_list_item_height = 0x7f0901f7;
    public static final int resource_margin_182 = 0x7f0901f8;
    public static final int resource_margin_60 = 0x7f0901f9;
    public static final int resource_title_height = 0x7f0901fa;
    public static final int resource_uploading_image_margintop = 0x7f0901fb;
    public static final int resource_uploading_image_width = 0x7f0901fc;
    public static final int resource_warning_title_drawable_padding = 0x7f0901fd;
    public static final int resource_warning_title_height = 0x7f0901fe;
    /**
     * Thirteen scan_ fields occupy 0x1ff through 0x20b. The scan_connect_tv_error_ group sits
     * before scan_fram_margin_top because 'c' sorts before 'f'.
     */
    public static final int scan_bottom_mark_height = 0x7f0901ff;
    public static final int scan_connect_tv_error_btn_height = 0x7f090200;
    public static final int scan_connect_tv_error_btn_width = 0x7f090201;
    public static final int scan_connect_tv_error_layout_height = 0x7f090202;
    public static final int scan_connect_tv_error_layout_width = 0x7f090203;
    public static final int scan_connect_tv_error_prompt_line_spacing = 0x7f090204;
    public static final int scan_connect_tv_error_prompt_padding_top_bottom = 0x7f090205;
    public static final int scan_fram_margin_top = 0x7f090206;
    public static final int scan_left_right_mark_height = 0x7f090207;
    public static final int scan_left_right_mark_width = 0x7f090208;
    public static final int scan_prompt_line_spacing = 0x7f090209;
    public static final int scan_prompt_margin_top = 0x7f09020a;
    public static final int scan_top_mark_height = 0x7f09020b;
    public static final int screendialog_height = 0x7f09020c;
    public static final int screendialog_item_width = 0x7f09020d;
    public static final int screendialog_width = 0x7f09020e;
    public static final int sd_info_hight_147 = 0x7f09020f;
    public static final int sd_info_layout_hight_148 = 0x7f090210;
    public static final int search_item_height = 0x7f090211;
    public static final int seekbar_rel_h = 0x7f090212;
    public static final int server_layout_104dp = 0x7f090213;
    public static final int server_layout_132dp = 0x7f090214;
    public static final int server_layout_181dp = 0x7f090215;
    public static final int server_layout_20dp = 0x7f090216;
    public static final int server_layout_36dp = 0x7f090217;
    /**
     * server_maring_5dp takes 0x21f, after server_maring_50dp (0x21e), because in "5d" against
     * "50" the 'd' (100) is above '0' (48). It still precedes server_maring_61dp at 0x220.
     */
    public static final int server_maring_15dp = 0x7f090218;
    public static final int server_maring_19dp = 0x7f090219;
    public static final int server_maring_20dp = 0x7f09021a;
    public static final int server_maring_27dp = 0x7f09021b;
    public static final int server_maring_36dp = 0x7f09021c;
    public static final int server_maring_40dp = 0x7f09021d;
    public static final int server_maring_50dp = 0x7f09021e;
    public static final int server_maring_5dp = 0x7f09021f;
    public static final int server_maring_61dp = 0x7f090220;
    public static final int server_maring_90dp = 0x7f090221;
    public static final int server_radius_15dp = 0x7f090222;
    public static final int server_radius_18dp = 0x7f090223;
    public static final int setting_about_logo_margain_51 = 0x7f090224;
    public static final int setting_about_logo_margain_75 = 0x7f090225;
    public static final int setting_list_item_height = 0x7f090226;
    public static final int setting_margain_24 = 0x7f090227;
    public static final int setting_margain_42 = 0x7f090228;
    public static final int setting_margain_51 = 0x7f090229;
    public static final int setting_textview_padding_12 = 0x7f09022a;
    public static final int setting_view_height_225 = 0x7f09022b;
    public static final int setting_view_height_60 = 0x7f09022c;
    public static final int shadow_width = 0x7f09022d;
    public static final int slidingmenu_offset = 0x7f09022e;
    /**
     * The three sort_dialog_width_ fields (0x22f to 0x231) are ordered 438, 483, 900, which
     * matches numeric order only because all three suffixes have the same length.
     */
    public static final int sort_dialog_width_438 = 0x7f09022f;
    public static final int sort_dialog_width_483 = 0x7f090230;
    public static final int sort_dialog_width_900 = 0x7f090231;
    public static final int sort_layout_135dp = 0x7f090232;
    public static final int sort_layout_238dp = 0x7f090233;
    public static final int sort_layout_30dp = 0x7f090234;
    public static final int sort_layout_45dp = 0x7f090235;
    public static final int sort_layout_90dp = 0x7f090236;
    public static final int sort_marin_10dp = 0x7f090237;
    public static final int sort_marin_16dp = 0x7f090238;
    public static final int sort_marin_20dp = 0x7f090239;
    public static final int sort_radius_15dp = 0x7f09023a;
    public static final int sort_stork_1dp = 0x7f09023b;
    public static final int splash_bottom = 0x7f09023c;
    public static final int splash_margin = 0x7f09023d;
    /**
     * subsys_h (0x23e) precedes every subtile_ field because 's' (115) is lower than 't' (116).
     * subtile_ fields (0x23f to 0x244) precede subtitle_ fields (0x245 to 0x247) because 'l' (108)
     * is lower than 't'.
     */
    public static final int subsys_h = 0x7f09023e;
    public static final int subtile_setting_color_piece_hight = 0x7f09023f;
    public static final int subtile_setting_color_piece_width = 0x7f090240;
    public static final int subtile_setting_dialog_height = 0x7f090241;
    public static final int subtile_setting_dialog_margin_bottom = 0x7f090242;
    public static final int subtile_setting_dialog_width = 0x7f090243;
    public static final int subtile_setting_item_hight = 0x7f090244;
    public static final int subtitle_setting_h = 0x7f090245;
    public static final int subtitle_setting_h_bottom = 0x7f090246;
    public static final int subtitle_setting_w = 0x7f090247;
    public static final int switchbutton_height = 0x7f090248;
    public static final int switchbutton_textpadding = 0x7f090249;
    public static final int switchbutton_width = 0x7f09024a;
    public static final int table_page_height = 0x7f09024b;
    public static final int text_maring = 0x7f09024c;
    /**
     * The sixteen text_number_ fields (0x24d to 0x25c) happen to follow numeric order, 20 up to
     * 90, since every suffix has two digits.
     */
    public static final int text_number_20 = 0x7f09024d;
    public static final int text_number_22 = 0x7f09024e;
    public static final int text_number_24 = 0x7f09024f;
    public static final int text_number_25 = 0x7f090250;
    public static final int text_number_26 = 0x7f090251;
    public static final int text_number_27 = 0x7f090252;
    public static final int text_number_28 = 0x7f090253;
    public static final int text_number_30 = 0x7f090254;
    public static final int text_number_32 = 0x7f090255;
    public static final int text_number_36 = 0x7f090256;
    public static final int text_number_40 = 0x7f090257;
    public static final int text_number_42 = 0x7f090258;
    public static final int text_number_45 = 0x7f090259;
    public static final int text_number_48 = 0x7f09025a;
    public static final int text_number_54 = 0x7f09025b;
    public static final int text_number_90 = 0x7f09025c;
    public static final int title_dialog_menupop_width = 0x7f09025d;
    public static final int title_energy_right = 0x7f09025e;
    public static final int title_height = 0x7f09025f;
    /**
     * titlename_margin (0x260) follows title_height (0x25f) because after "title" the underscore
     * (95) is lower than 'n' (110).
     */
    public static final int titlename_margin = 0x7f090260;
    public static final int toast_bottom_margin = 0x7f090261;
    /**
     * This field holds 0x7f090000, index 0, and is the only one outside the rising sequence.
     * toast_bottom_margin above it is 0x261 (609) and tv_show_epsode_icon_leftpading below it is
     * 0x262 (610), so the run continues as though this line were not there. Any ordering by value
     * puts this field first in the class.
     */
    public static final int transition_bottom_bar_height = 0x7f090000;
    public static final int tv_show_epsode_icon_leftpading = 0x7f090262;
    public static final int tv_show_epsode_icon_pading = 0x7f090263;
    public static final int update_height = 0x7f090264;
    /**
     * user_logo (0x265) precedes user_logo_textview_heigth_75 (0x266) by the prefix rule. The
     * textview radius fields then follow at 0x267 and 0x268, with the bare name before _60.
     */
    public static final int user_logo = 0x7f090265;
    public static final int user_logo_textview_heigth_75 = 0x7f090266;
    public static final int user_logo_textview_radius = 0x7f090267;
    public static final int user_logo_textview_radius_60 = 0x7f090268;
    public static final int user_logo_textview_width_240 = 0x7f090269;
    /**
     * username_ fields (0x26a to 0x26c) come after every user_ field because the underscore (95)
     * is lower than 'n' (110) at the split.
     */
    public static final int username_edit_height = 0x7f09026a;
    public static final int username_edit_margin_left = 0x7f09026b;
    public static final int username_margin_bottom = 0x7f09026c;
    public static final int video_detail_edit_left_distance = 0x7f09026d;
    public static final int video_list_item_heigth = 0x7f09026e;
    public static final int video_list_item_name_distance = 0x7f09026f;
    public static final int video_list_item_name_left_distance = 0x7f090270;
    public static final int video_list_item_padding = 0x7f090271;
    public static final int video_list_item_thumbnail_height = 0x7f090272;
    public static final int video_list_item_thumbnail_width = 0x7f090273;
    public static final int video_loading_buttom = 0x7f090274;
    public static final int video_runtime_margin_top = 0x7f090275;
    /**
     * videosetting_ fields begin at 0x276 only after all video_ fields, which end with
     * video_runtime_margin_top at 0x275, because the underscore (95) is lower than 's' (115).
     */
    public static final int videosetting_dialog_hight = 0x7f090276;
    public static final int videosetting_dialog_width = 0x7f090277;
    public static final int videosetting_list_item_height = 0x7f090278;
    public static final int videosetting_list_padding_left = 0x7f090279;
    public static final int videosetting_list_pading_right = 0x7f09027a;
    public static final int videosetting_tag_pading_bottom = 0x7f09027b;
    public static final int videosetting_tag_pading_top = 0x7f09027c;
    public static final int videosetting_tag_width = 0x7f09027d;
    /**
     * The last field holds index 0x27f, which is 639. Together with index 0 at
     * transition_bottom_bar_height, this gives 640 distinct indices, one for each field, with none
     * skipped.
     */
    public static final int wifi_disconnect_tip_height = 0x7f09027e;
    public static final int wifi_disconnect_tip_margin_padding = 0x7f09027f;

    /**
     * Takes no arguments and does nothing. Every member is static, so no field read needs an
     * instance, and an instance carries no data.
     */
    public R$dimen() {
    }
}
