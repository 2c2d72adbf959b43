/*
 * Drives the settings screen. loadPreferences builds the quality names and reads the stored
 * language and subtitle indices. bindViews23 then finds the views, shows the stored values and
 * registers this object as the click and switch listener. onClick opens sub-screens through
 * FragmentManagerActivity, or starts two background jobs: a cache clear whose result comes back
 * through CacheClearHandler, and an update check whose result comes back through UpdateListener.
 * The setters change a label and write the choice back to PreferenceStore at once. loadPreferences
 * must run before bindViews23, because setImageQuality indexes imageQualityNames and the other
 * setters are called with the loaded indices.
 */
package renterix.me.vms.controller;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import java.io.File;
import java.util.Locale;

import renterix.me.vms.R;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.GuideActivity;
import renterix.me.vms.ui.fragment.AboutFragment;
import renterix.me.vms.ui.fragment.AirplayModeFragment;
import renterix.me.vms.ui.fragment.CodeFragment;
import renterix.me.vms.ui.fragment.CommonPlaySettingFragment;
import renterix.me.vms.ui.fragment.FeedbackFragment;
import renterix.me.vms.ui.view.SwitchButton;

/**
 *@Description 设置界面的控制器
 *        
 */
public final class SettingsController extends AbstractController implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener {
	
    private TextView imageQualityText;
    private LinearLayout airplayModeLayout;
    private TextView airplayModeText;
    private ImageView updateRedDot;
    private TextView audioLangText;
    private TextView subLangText;
    private TextView subCharText;
    /**
     * Positions in the string arrays R.array.audio_lang, sub_lang and sub_char_choose. They are
     * set by loadPreferences and then by the matching setters.
     */
    private int audioLangIndex;
    private int subLangIndex;
    private int subCharIndex;
    /**
     * Stays null until loadPreferences fills it with ten names, so valid quality codes are 0 to 9.
     */
    private String[] imageQualityNames = null;

    /**
     * Package-private so that UpdateListener can dismiss it. It is null when no update check is
     * waiting.
     */
    Dialog updateDialog;
    /**
     * Shared with CacheClearHandler, which writes the computed cache size into it and dismisses
     * cacheDialog.
     */
    TextView cacheSizeText;
    Dialog cacheDialog;
    @SuppressLint("HandlerLeak")
	private final Handler cacheHandler = new CacheClearHandler(this);

    /**
     * One listener object is registered again on each update check.
     */
    UmengUpdateListener updateListener = new UpdateListener(this);

    public SettingsController(final FragmentActivity activity,
            final Handler uiHandler) {
        super(activity, uiHandler);
    }

    public final void loadPreferences() {
        imageQualityNames = new String[] {
                activity.getString(R.string.quality_adaptation),
                activity.getString(R.string.quality_hd),
                "1080P 20Mbps", "1080P 12Mbps","1080P 10Mbps","1080P 8Mbps",
                "720P 4Mbps","720P 3Mbps","720P 2Mbps","480P 1.5Mbps"
        };
        
        audioLangIndex = PreferenceStore.getInt("audio_lang", 0);
        subLangIndex = PreferenceStore.getInt("sub_lang", 0);
        Configuration config = activity.getResources().getConfiguration();
        Locale locale = config.locale;
        // Builds a key such as "zh_CN" from the device locale.
        String language = locale.getLanguage() + "_" + locale.getCountry();
        boolean isChina = "zh_CN".equals(language);
        // The default of 7 applies only to a zh_CN locale with no stored value. Any other locale,
        // "zh_TW" for example, defaults to 0.
        subCharIndex = PreferenceStore.getInt("subcharchoose", isChina ? 7 : 0);
    }

    public final void bindViews23(final View view) {
        SwitchButton gestrueEnable = (SwitchButton) view.findViewById(R.id.btn_control);
        gestrueEnable.setChecked(PreferenceStore.getBoolean("gestrue_control", true));
        View feedback = view.findViewById(R.id.lly_feedback);
        View about = view.findViewById(R.id.lly_about);
        View guidance = view.findViewById(R.id.lly_guidance);
        View cleanCache = view.findViewById(R.id.lly_clean_cache);
        cacheSizeText = (TextView) view.findViewById(R.id.tv_cache_size);
        // Any message other than 0 or 1 only shows the current cache size.
        cacheHandler.sendEmptyMessage(2);
        updateRedDot = (ImageView) view.findViewById(R.id.update_red_dot);
        cleanCache.setOnClickListener(this);
        feedback.setOnClickListener(this);
        guidance.setOnClickListener(this);
        about.setOnClickListener(this);
        view.findViewById(R.id.lly_check_update).setOnClickListener(this);
        gestrueEnable.setOnCheckedChangeListener(this);
        
        LinearLayout lllTest = (LinearLayout)view.findViewById(R.id.lly_test);
        View llTest2 = (View) view.findViewById(R.id.ll_test2);
        lllTest.setOnClickListener(this);
        // Mode 0, which is also the default, shows the two test entries. Any other stored mode
        // hides both.
        final int mode = PreferenceStore.getInt("app_check_mode", 0);
        if(mode == 0){
        	lllTest.setVisibility(View.VISIBLE);
        	llTest2.setVisibility(View.VISIBLE);
        }else{
        	lllTest.setVisibility(View.GONE);
        	llTest2.setVisibility(View.GONE);
        }
        imageQualityText = (TextView) view.findViewById(R.id.image_quality_text);
        SharedPreferences mSp = PreferenceManager.getDefaultSharedPreferences(activity);
        // The quality code comes from the default SharedPreferences, not from PreferenceStore, and
        // must be between 0 and 9.
        setImageQuality(mSp.getInt("vms_image_quality_code", 0));
        
        airplayModeLayout = (LinearLayout)view.findViewById(R.id.airplay_mode_layout);
        airplayModeLayout.setOnClickListener(this);
        airplayModeText = (TextView) view.findViewById(R.id.airplay_mode_text);
        String mycf = PreferenceStore.getString("airplay_mode_key",
        		"airplay_mode_compatibility");
        // Any stored value other than "airplay_mode_compatibility" shows the removable label.
        int mValue = R.string.not_removable;
        if("airplay_mode_compatibility".equals(mycf)){
        	mValue = R.string.not_removable;
        }else{
        	mValue = R.string.removable;
        }
        airplayModeText.setText(mValue);
        
        if (PreferenceStore.getBoolean("update.notice", false)) {
            updateRedDot.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the dot's space in the layout, so the row does not shift when the
            // dot appears.
            updateRedDot.setVisibility(View.INVISIBLE);
        }
        LinearLayout llyPlayerParameter = (LinearLayout) view
                .findViewById(R.id.lly_player_parameter);
        llyPlayerParameter.setOnClickListener(this);
        audioLangText = (TextView) view.findViewById(R.id.tv_audio_language);
        // The setters also write the index back to PreferenceStore, so binding stores the loaded
        // values again.
        setAudioLang(audioLangIndex);
        LinearLayout llyPlayerParameter2 = (LinearLayout) view
                .findViewById(R.id.lly_player_parameter2);
        llyPlayerParameter2.setOnClickListener(this);
        subLangText = (TextView) view.findViewById(R.id.tv_sub_language);
        setSubLang(subLangIndex);
        LinearLayout llyPlayerParameter3 = (LinearLayout) view
                .findViewById(R.id.lly_player_parameter3);
        llyPlayerParameter3.setOnClickListener(this);
        subCharText = (TextView) view.findViewById(R.id.tv_sub_char_choose);
        setSubCharChoose(subCharIndex);
        
        SwitchButton switchPlayImm = (SwitchButton)view.findViewById(R.id.btn_play_Imm);
        switchPlayImm.setChecked(PreferenceStore.getBoolean("set_play_immediately", false));
        switchPlayImm.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View arg1,
            final int position, final long arg3) {
    }

    @Override
    public final void onClick(final View arg0) {
        // Only the guidance and about cases set this. The other cases start their own activity or
        // do their work inside the switch.
        Intent intent = null;
        switch (arg0.getId()) {
        case R.id.lly_feedback:
            Intent intentF = new Intent(activity,
                    FragmentManagerActivity.class);
            intentF.putExtra("fragment_name",
                    FeedbackFragment.class.getName());
            activity.startActivity(intentF);
            break;
        case R.id.lly_guidance:
            Bundle b = new Bundle();
            // The guide screen is opened with mode 1 in its extras.
            b.putInt("mode_bundle_key", 1);
            intent = new Intent(activity,
                    GuideActivity.class);
            intent.putExtras(b);
            break;
        case R.id.lly_about:
            intent = new Intent(activity, FragmentManagerActivity.class);
            intent.putExtra("fragment_name",
                    AboutFragment.class.getName());
            break;
        case R.id.lly_clean_cache:
            String details = activity.getResources().getString(R.string.clear_cache);
            // CacheClearHandler dismisses this dialog when CacheClearTask reports back.
            cacheDialog = new MessageDialog(activity, details);
            cacheDialog.setCanceledOnTouchOutside(false);
            cacheDialog.show();
            // The clear runs on a new thread. It is given cacheHandler so its result can reach the
            // UI thread.
            new Thread(new CacheClearTask(cacheHandler)).start();
            break;
        case R.id.lly_check_update:
            // UpdateListener dismisses this dialog and tells the result.
            updateDialog = new MessageDialog(activity, activity.getString(R.string.checking_upgrades));
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.show();
            // The listener is set before forceUpdate on each check, so the result of this check
            // goes to updateListener.
            UmengUpdateAgent.setUpdateListener(updateListener);
            UmengUpdateAgent.forceUpdate(activity);
            break;
        case R.id.lly_test:
        	 Intent intentCode = new Intent(activity,
                     FragmentManagerActivity.class);
        	 intentCode.putExtra("fragment_name",
        			 CodeFragment.class.getName());
        	 // Every launch made for a result in this method uses request code 0.
        	 activity.startActivityForResult(intentCode, 0);
        	break;
        case R.id.lly_player_parameter:
        	Intent intentPlay = new Intent(activity, FragmentManagerActivity.class);
        	intentPlay.putExtra("fragment_name",
        			CommonPlaySettingFragment.class.getName());
        	String audioTitle = activity.getResources().getString(R.string.settings_audio_language_title);
        	intentPlay.putExtra("intent_title_key", audioTitle);
        	// The three player-parameter entries open the same fragment. They differ only in
        	// title, in the current index passed as the position, and in the type code 100, 101 or
        	// 102.
        	intentPlay.putExtra("intent_position_key", audioLangIndex);
        	intentPlay.putExtra("intent_type_key", 100);
        	activity.startActivityForResult(intentPlay, 0);
        	break;
        case R.id.lly_player_parameter2:
        	Intent intentPlay2 = new Intent(activity, FragmentManagerActivity.class);
        	intentPlay2.putExtra("fragment_name",
        			CommonPlaySettingFragment.class.getName());
        	String audioTitle2 = activity.getResources().getString(R.string.settings_sub_language_title);
        	intentPlay2.putExtra("intent_title_key", audioTitle2);
        	intentPlay2.putExtra("intent_position_key", subLangIndex);
        	intentPlay2.putExtra("intent_type_key", 101);
        	activity.startActivityForResult(intentPlay2, 0);
        	break;
        case R.id.lly_player_parameter3:
        	Intent intentPlay3 = new Intent(activity, FragmentManagerActivity.class);
        	intentPlay3.putExtra("fragment_name",
        			CommonPlaySettingFragment.class.getName());
        	String audioTitle3 = activity.getResources().getString(R.string.sub_settings);
        	intentPlay3.putExtra("intent_title_key", audioTitle3);
        	intentPlay3.putExtra("intent_position_key", subCharIndex);
        	intentPlay3.putExtra("intent_type_key", 102);
        	activity.startActivityForResult(intentPlay3, 0);
        	break;
        case R.id.airplay_mode_layout:
        	// The stored mode is read again here rather than cached, and defaults to
        	// compatibility.
        	String mAirplayMode = PreferenceStore.getString("airplay_mode_key", 
        			"airplay_mode_compatibility");
        	Intent airplayIntent = new Intent(activity, FragmentManagerActivity.class);
        	airplayIntent.putExtra("fragment_name",
        			AirplayModeFragment.class.getName());
        	airplayIntent.putExtra("mode_value_key", mAirplayMode);
        	activity.startActivityForResult(airplayIntent, 0);
        	break;
        default:
            break;
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Adds up the lengths of the regular files and recurses into subdirectories. For example, a
     * folder with a 100-byte file and a subfolder holding a 50-byte file gives 150. Callers check
     * exists() first, because listFiles returns null for a missing path and the loop would then
     * throw.
     */
    long directorySize(final File file) {
        long size = 0;
        File[] files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                size += directorySize(files[i]);
            } else {
                size += files[i].length();
            }
        }
        return size;
    }

    @Override
    public final void show2() {
        super.show2();
    }

    @Override
    public final void hide() {
        super.hide();
    }

    @Override
    public final void onError2(final Exception e, final String content) {
    }

    @Override
    public final void onCheckedChanged(final CompoundButton btn,
            final boolean checked) {
        switch (btn.getId()) {
        case R.id.btn_control:
            // The analytics event is sent only when gesture control is switched off.
            if (!checked) {
                MobclickAgent.onEvent(activity, 
                        "CLOSE_GESTURE_CONTROL");
            }
            // The key is spelled "gestrue_control". It must match the read in bindViews23.
            PreferenceStore.putBoolean("gestrue_control", checked);
            break;
        case R.id.btn_play_Imm:
        	PreferenceStore.putBoolean("set_play_immediately", checked);
         break;
        default:
            break;
        }
        
    }

    /**
     * quality must be between 0 and 9, and loadPreferences must have run, or the array lookup
     * fails.
     */
    public final void setImageQuality(final int quality) {
        if (imageQualityText != null) {
            imageQualityText.setText(imageQualityNames[quality]);
        }
    }
    
    /**
     * Any value other than "airplay_mode_fluency" is stored as compatibility, so unknown input
     * falls back to the default mode.
     */
    public final void setAirplayMode(String mAirplayMode){
    	if("airplay_mode_fluency".equals(mAirplayMode)){
    		airplayModeText.setText(R.string.removable);
    		PreferenceStore.putString("airplay_mode_key", 
    				"airplay_mode_fluency");
    	}else{
    		airplayModeText.setText(R.string.not_removable);
    		PreferenceStore.putString("airplay_mode_key", 
    				"airplay_mode_compatibility");
    	}
    }
    
    /**
     * which must be a valid index into R.array.audio_lang. The choice is saved straight away and
     * also kept for the next launch of the audio settings screen.
     */
    public final void setAudioLang(int which){
    	this.audioLangIndex = which;
    	final String[] audioLangNames = activity.getResources().getStringArray(R.array.audio_lang);
        audioLangText.setText(audioLangNames[which]);
        PreferenceStore.putInt("audio_lang", which);
    }
    
    /**
     * which must be a valid index into R.array.sub_lang. It is kept so the next sub-language
     * screen opens at this position.
     */
    public final void setSubLang(int which){
    	this.subLangIndex = which;
    	final String[] subCharNames = activity.getResources().getStringArray(R.array.sub_lang);
    	subLangText.setText(subCharNames[which]);
        PreferenceStore.putInt("sub_lang", which);
    }
    
    /**
     * which must be a valid index into R.array.sub_char_choose. It is saved under "subcharchoose",
     * the key loadPreferences reads.
     */
    public final void setSubCharChoose(int which){
    	this.subCharIndex = which;
    	final String[] subLangNames = activity.getResources().getStringArray(R.array.sub_char_choose);
    	subCharText.setText(subLangNames[which]);
        PreferenceStore.putInt("subcharchoose", which);
    }
}
