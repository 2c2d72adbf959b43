/*
 * Holds the player's subtitle, audio and quality settings and drives online subtitle search and
 * download. applyPlayerSettings maps stored language codes onto the video view and picks a quality
 * preset. The style setters keep a local copy of each value and push it to the player setting
 * object, which setSubtitleSetting must attach before they are called. Online search runs from
 * loadOnlineSubtitle through OnlineSubtitleCallback and SubtitleListCallback, which fill the match
 * id and onlineSubtitles. downloadSubtitle then sends that id to the server, and
 * SubtitleDownloadCallback handles the reply. Both requests go to the server of the current
 * playback session.
 */
package renterix.me.vms.controller;

import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;

import org.selvevel.player.RenterixVideoView;
import org.selvevel.player.controller.ICorePlayerControl;
import org.selvevel.player.controller.ICorePlayerSetting;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.callback.PlayedCallback;
import renterix.me.vms.lib.callback.SubtitleCallback;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;

public final class SubtitleSettingController extends AbstractController implements ManagerCallback {
    /**
     * Preset colours as #rrggbb strings; loadSubtitleSettings matches the player's colour int
     * against them.
     */
    public static final String[] SUBTITLE_COLORS;
    /**
     * Player setting object shared with the callbacks in this package. It is null until
     * setSubtitleSetting is called.
     */
    ICorePlayerSetting setting;
    private ICorePlayerControl control;
    /**
     * Only mode 1 lets loadSubtitleSettings read values back from the player.
     */
    private int subtitleMode;
    /**
     * Quality preset values kept as strings. They default to preset 0 (auto at 4000), and
     * applyQualityPreset overwrites them.
     */
    private String resolution;
    private String bitrate;
    private String videoTitle;
    /**
     * Sent unchanged to the video settings dialog; nothing in this class assigns it.
     */
    public String label;
    /**
     * Maps two-letter codes to the language names the video view takes; it is cleared and refilled
     * on every applyPlayerSettings call.
     */
    private HashMap<String, String> subtitleLanguages;
    /**
     * Set by the online search callbacks; null after a search with no match.
     */
    List<SelveVelMode$OnlineSubtitleList> onlineSubtitles;
    /**
     * Id of the first search match, set by OnlineSubtitleCallback and sent again by
     * downloadSubtitle.
     */
    int subtitleId;
    /**
     * Holds the last search keyword, which downloadSubtitle also sends.
     */
    private String subtitlePath;
    /**
     * Set by loadOnlineSubtitle and cleared when a list or a no-match result arrives.
     */
    boolean subtitleDownloading;
    /**
     * Local copies of the subtitle style. The defaults are size 20, bottom 6 (a percentage of the
     * height), white, the normal font and no delay.
     */
    private int subtitleSize;
    private int subtitleBottom;
    private String subtitleColor;
    private String subtitleFont;
    private float subtitleDelay;
    private PlayerGestureController subtitleListener;
    
    /**
     * Manager for subtitle search and download requests, obtained from the registry with this
     * controller as its callback.
     */
    SubtitleCallback subtitleLoader;
    public PlayedCallback downloadLoader;

    public SubtitleSettingController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        this.resolution = "auto";
        this.bitrate = "4000";
        this.videoTitle = null;
        this.subtitleLanguages = new HashMap<String, String>();
        this.subtitlePath = null;
        this.subtitleDownloading = false;

        // Both managers get this controller as callback; show2 registers it as listener again each
        // time the panel shows.
        this.subtitleLoader = ManagerRegistry.getDeviceInfoManager(activity.getApplicationContext(), this);
        this.downloadLoader = ManagerRegistry.getLastPlayedManager(activity.getApplicationContext(), this);
        this.subtitleSize = 20;
        this.subtitleBottom = 6;
        this.subtitleColor = "#ffffff";
        this.subtitleFont = "normal";
        this.subtitleDelay = 0.0f;
    }

    static {
        SUBTITLE_COLORS = new String[] { "#ffffff", "#9fa0a0", "#ffff00", "#00ff00", "#0000ff"};
    }

    public static void prepare() {}

    public static void release() {
    }

    public final String getResolution() {
        return this.resolution;
    }

    public final String getBitrate() {
        return this.bitrate;
    }

    public final void setVideoTitle(String title) {
        this.videoTitle = title;
    }

    public final void disableSubtitle() {
        if (this.setting != null) {
            this.setting.setSubtitleVisible(false);
        }
    }

    @Override
    public final void hide() {
        super.hide();
    }

    @Override
    public final void show2() {
        super.show2();
        if (this.subtitleLoader != null) {
            this.subtitleLoader.setListener(this);
        }
        if (this.downloadLoader != null) {
            this.downloadLoader.setListener(this);
        }
    }


    /**
     * Makes this controller the subtitle manager's listener, then asks the registry to release its
     * device-info manager; the subtitleLoader field still holds its reference.
     */
    public final void refreshSubtitleLoader() {
        if (this.subtitleLoader != null) {
            this.subtitleLoader.setListener(this);
        }
        ManagerRegistry
                .releaseDeviceInfoManager();
    }

    /**
     * Needs an attached setting object; there is no null check here.
     */
    public final void setAudioStream(int audio) {
        this.setting.setAudiaStream(audio);
    }

    public final void setSubtitleSetting(final ICorePlayerSetting setting) {
        this.setting = setting;
    }

    public final void setPlayerControl(final ICorePlayerControl control) {
        this.control = control;
    }

    public final ICorePlayerSetting getSubtitleSetting() {
        return this.setting;
    }

    @Override
    public final void onError2(Exception error, String errorMsg) {
    }

    public final void applyPlayerSettings(final RenterixVideoView view) {
        // Stored indexes into FileUtils2.getLanguageCodes(), 0 when nothing is stored; an index
        // outside that array throws ArrayIndexOutOfBoundsException.
        final int vms_audio_code = PreferenceStore.getInt("audio_lang", 0);
        final int vms_subtitle_code = PreferenceStore.getInt("sub_lang", 0);

        final String subtitleLanguage = FileUtils2.getLanguageCodes()[vms_subtitle_code];
        final String audioLanguage = FileUtils2.getLanguageCodes()[vms_audio_code];
        // The quality preset index comes from the default shared preferences, not from
        // PreferenceStore.
        final int vms_image_quality_code = PreferenceManager.getDefaultSharedPreferences(this.activity).getInt("vms_image_quality_code", 0);
        Logger.debug("setting Audio Language is " + audioLanguage);
        Logger.debug("setting subtitle Language is " + subtitleLanguage);
        this.subtitleLanguages.clear();
        this.subtitleLanguages.put("en", "english");
        this.subtitleLanguages.put("fr", "french");
        this.subtitleLanguages.put("zh", "chinese");
        this.subtitleLanguages.put("de", "german");
        this.subtitleLanguages.put("es", "spanish");
        this.subtitleLanguages.put("ja", "japanese");
        this.subtitleLanguages.put("ko", "korean");
        this.subtitleLanguages.put("th", "thai");
        // "original" keeps the stream's own audio. "auto" is replaced by the code in the
        // default_set string before lookup, and other codes are looked up directly, for example
        // "fr" gives "french". A code missing from the map passes null.
        if ("original".equals(audioLanguage)) {
            view.setAudioLang("original");
        }
        else {
            view.setAudioLang(this.subtitleLanguages.get(audioLanguage.equals("auto") ?  this.activity.getString(R.string.default_set) : audioLanguage));
        }
        // For subtitles, "original" means none and hides them; any other code shows subtitles in
        // the mapped language.
        if ("original".equals(subtitleLanguage)) {
            view.setSubLang("none");
            view.setSubtitleVisible(false);
        }
        else {
            view.setSubLang(this.subtitleLanguages.get(subtitleLanguage.equals("auto") ?  this.activity.getString(R.string.default_set) : subtitleLanguage));
            view.setSubtitleVisible(true);
        }
        applyQualityPreset(vms_image_quality_code);
    }
    
    /**
     * Maps a preset index to a bitrate and resolution, for example 3 gives 12000 at fullhd and 9
     * gives 1500 at sd. A code outside 0 to 9 keeps the previous pair.
     */
    public final void applyQualityPreset(int code){
        switch (code) {
        case 0: {
            this.bitrate = "4000";
            this.resolution = "auto";
            break;
        }
        case 1: {
            this.bitrate = "4000";
            this.resolution = "original";
            break;
        }
        case 2: {
            this.bitrate = "20000";
            this.resolution = "fullhd";
            break;
        }
        case 3: {
            this.bitrate = "12000";
            this.resolution = "fullhd";
            break;
        }
        case 4: {
            this.bitrate = "10000";
            this.resolution = "fullhd";
            break;
        }
        case 5: {
            this.bitrate = "8000";
            this.resolution = "fullhd";
            break;
        }
        case 6: {
            this.bitrate = "4000";
            this.resolution = "hd";
            break;
        }
        case 7: {
            this.bitrate = "3000";
            this.resolution = "hd";
            break;
        }
        case 8: {
            this.bitrate = "2000";
            this.resolution = "hd";
            break;
        }
        case 9: {
            this.bitrate = "1500";
            this.resolution = "sd";
            break;
        }
    }
    }

    public final void setSubtitlePath(final String path) {
        this.subtitlePath = path;
    }

    /**
     * The flag and keyword are set before the session check; without a current session no request
     * is sent.
     */
    public final void loadOnlineSubtitle(final String keyword) {
        Logger.debug("loadOnlinSubTitle" + keyword);
        this.subtitleDownloading = true;
        this.subtitlePath = keyword;
        final Server model = PlaybackState.getInstance().getCurrentSession();
        if (model != null) {
            this.subtitleLoader.getOnlineSubtitles(new OnlineSubtitleCallback(this, model, keyword), model.getIp(), model.getPort().intValue());
        }
    }

    /**
     * info and line go out with the stored match id and keyword. line is also what the completion
     * event carries if the download fails.
     */
    public final void downloadSubtitle(final String info, final String line) {
        final Server model = PlaybackState.getInstance().getCurrentSession();
        if (model != null) {
            this.subtitleLoader.getSubtitleInfo(new SubtitleDownloadCallback(this,line), model.getIp(), model.getPort().intValue(), this.subtitleId, info, line, this.subtitlePath);
        }
    }

    public final List<SelveVelMode$OnlineSubtitleList> getOnlineSubtitles() {
        return this.onlineSubtitles;
    }

    public final boolean isSubtitleDownloading() {
        return this.subtitleDownloading;
    }

    public final int getSubtitleSize() {
        return this.subtitleSize;
    }

    public final int getSubtitleBottom() {
        return this.subtitleBottom;
    }

    public final String getSubtitleColor() {
        return this.subtitleColor;
    }

    public final float getSubtitleDelay() {
        return this.subtitleDelay;
    }

    public final void setSubtitleMode(final int mode) {
        this.subtitleMode = mode;
    }

    /**
     * Reads size, position, delay and colour back from the player, but only in mode 1 with a
     * setting attached. The position fraction is scaled to a percentage and truncated, so 0.25
     * becomes 25.
     */
    public final void loadSubtitleSettings() {
        if (this.subtitleMode == 1 && this.setting != null) {
            this.subtitleSize = this.setting.getSubtitleSize();
            this.subtitleBottom = (int)(this.setting.getSubtitlePos() * 100.0f);
            this.subtitleDelay = this.setting.getSubTitleDelay();
            final int playColor = this.setting.getSubtitleColor();
            Logger.debug("VideoSettingController playColor" + playColor);
            final String[] subtitle_colors = SubtitleSettingController.SUBTITLE_COLORS;
            // A player colour that matches none of SUBTITLE_COLORS leaves subtitleColor unchanged.
            for (int length = subtitle_colors.length, i = 0; i < length; ++i) {
                final String color = subtitle_colors[i];
                final int color_int = Color.parseColor(color);
                Logger.debug("VideoSettingController playColor1" + color_int);
                if (playColor == color_int) {
                    this.subtitleColor = color;
                    break;
                }
            }
            Logger.debug(" VideoSettingController size " + this.subtitleSize + " bottom " + this.subtitleBottom + " delay " + this.subtitleDelay + " color " + this.subtitleColor);
        }
    }

    /**
     * The field changes before parsing, so a string Color.parseColor rejects still replaces it
     * before the IllegalArgumentException. An attached setting object is required.
     */
    public final void setSubtitleColor(final String color) {
        this.subtitleColor = color;
        final int color_int = Color.parseColor(color);
        Logger.debug("VideoSettingController color_int" + color_int);
        this.setting.setSubtitleColor(color_int);
    }

    public final void setSubtitleSize(final int size) {
        this.setting.setSubtitleSize(this.subtitleSize = size);
    }

    public final void setSubtitleBottom(final int bottom) {
        this.subtitleBottom = bottom;
        // Turns the percentage into a fraction for the player, so 6 becomes 0.06; the first
        // argument is always 0.
        this.setting.setSubtitleBottom(0, this.subtitleBottom / 100.0f);
    }

    public final void setSubtitleDelay(final float delay) {
        this.subtitleDelay = delay;
        this.setting.setSubTitleDelay(this.subtitleDelay);
    }

    public final void setSubtitleListener(final PlayerGestureController listener) {
        this.subtitleListener = listener;
    }

    public final void changeVideoSize(final int orientation) {
        if (this.setting != null) {
            this.setting.changeVideoSize(orientation);
        }
    }

    /**
     * Selects a track by index, resets a non-zero delay and shows subtitles; nothing happens
     * without a setting object.
     */
    public final void selectSubtitle(final int index) {
        if (this.setting != null) {
            this.setting.setSubtitle(index);
            if (Float.compare(this.setting.getSubTitleDelay(), 0.0f) != 0) {
                this.setSubtitleDelay(0.0f);
            }
        }
        if (this.setting != null) {
            this.setting.setSubtitleVisible(true);
        }
    }
}
