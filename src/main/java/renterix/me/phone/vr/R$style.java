/*
 * Maps each style and theme resource name to its int ID, for platform calls that take a style ID
 * such as Context.setTheme or a Dialog constructor with a theme argument. Only static final int
 * constants appear. All 44 share package byte 0x7f and type byte 0x08, and their entry indices run
 * from 0 to 43 with no gaps.
 */
package renterix.me.phone.vr;

public final class R$style {
        /**
         * This field is declared before UnityThemeSelector yet holds entry 1, not 0. Field order
         * in Java source has no effect on these values, so the constants can be reordered freely,
         * but their numbers must stay as the resource table has them.
         */
        public static final int CardboardDialogTheme=0x7f080001;
        /**
          unity themes
         */
        public static final int UnityThemeSelector=0x7f080000;
        public static final int AnimationNormalFade=0x7f080002;
    public static final int AppBaseTheme=0x7f080003;
    public static final int AppTheme=0x7f080004;
    public static final int CustomDialog=0x7f080005;
    public static final int CustomProgressDialog=0x7f080006;
    public static final int CustomTabPageIndicator=0x7f080007;
    public static final int CustomTabPageIndicator_Text=0x7f080008;
    public static final int Fullscreen_Dialog_Style=0x7f080009;
    public static final int MyDropDownNav=0x7f08000a;
    public static final int RadioButton=0x7f08000b;
    public static final int StyledIndicators=0x7f08000c;
    public static final int TextAppearance_TabPageIndicator=0x7f08000d;
    public static final int Theme_NoBackground_NoTitleBar=0x7f08000e;
    public static final int Theme_PageIndicatorDefaults=0x7f08000f;
    public static final int UiButton=0x7f080010;
    public static final int Widget=0x7f080011;
    public static final int Widget_IconPageIndicator=0x7f080012;
    public static final int Widget_TabPageIndicator=0x7f080013;
    public static final int check_style=0x7f080014;
    public static final int detail_dialog_slip_style=0x7f080015;
    public static final int detail_dialog_style=0x7f080016;
    public static final int detail_episode_downlode_check_style=0x7f080017;
    public static final int dialog_back_image_style=0x7f080018;
    public static final int dialog_style=0x7f080019;
    public static final int dropDownListView_style=0x7f08001a;
    public static final int home_edit_style=0x7f08001b;
    public static final int listview_style=0x7f08001c;
    public static final int menu_left_text_style=0x7f08001d;
    public static final int menu_right_elv_child_text_style=0x7f08001e;
    public static final int menu_sort__style=0x7f08001f;
    public static final int menu_top_pic_radiogroup_style=0x7f080020;
    public static final int menu_top_radiogroup_style=0x7f080021;
    public static final int servers_edit_style=0x7f080022;
    public static final int setting_btn_img_style=0x7f080023;
    public static final int setting_btn_style=0x7f080024;
    public static final int splash_style=0x7f080025;
    public static final int subtitle_seekBar=0x7f080026;
    public static final int thumbnailActivity_style=0x7f080027;
    public static final int title_button_style=0x7f080028;
    public static final int tv_download_menu_season_item_style=0x7f080029;
    public static final int tv_download_menu_top_radiogroup_style=0x7f08002a;
    /**
     * 0x2b is 43, the last entry. Like every constant here, its value is copied into each class
     * that reads it, so a changed value requires those classes to be rebuilt.
     */
    public static final int videosettingdialog_style=0x7f08002b;
  }
