/*
 * Drives a video playback screen by wiring the player view's callbacks to this controller,
 * choosing how each play request is loaded from its type, and moving to the next item when one
 * finishes. The host calls register(), then bindViews(), then play() or one of the fetch methods,
 * while show2(), hide(), stopPlayer() and destroy() follow the screen's lifecycle. Player
 * callbacks switch between the loading view, the message view and the controls, and onCompletion
 * walks a TV show playlist, its seasons, or the app's video records. Server ports, decoder mode
 * and subtitle charset live in fields and are handed to the video view, and returnToUnity also
 * writes them into an XML file.
 */
package renterix.me.vms.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.unity.GoogleUnityActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$PlayList;
import jsonrpc.api.client.ConnectionInfo;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.client.UrlEncoderUtil;

import org.selvevel.player.AbsRenterixPlayer;
import org.selvevel.player.RenterixPlayer;
import org.selvevel.player.RenterixVideoView;
import org.selvevel.vtxRequest.VtxRequest;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

import renterix.me.model.Server;
import renterix.me.model.VideoRecord;
import renterix.me.phone.VMSApp;
import renterix.me.vms.R;
import renterix.me.vms.lib.callback.EmptyCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.view.ControlPanel;
import renterix.me.vms.ui.view.TopBarHelper;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;

public final class VideoPlayController extends AbstractController implements
        AbsRenterixPlayer.OnCompletionListener,
        AbsRenterixPlayer.OnErrorListener, AbsRenterixPlayer.OnOmxlistener,
        AbsRenterixPlayer.OnPreparedListener, AbsRenterixPlayer.OnSeekStateListener,
        AbsRenterixPlayer.OnVideoPauseListener, AbsRenterixPlayer.OnVideoResumeListener,
        AbsRenterixPlayer.OnVideoStartListener, AbsRenterixPlayer.OnVideoStopListener,
        RenterixVideoView.OnSurfaceListener {

    /**
     * Charset name taken from FileUtils2.getCharsetNames() in bindViews; it is passed to the
     * player in playUrl and written out by returnToUnity.
     */
    private String subtitleCharset;
    /**
     * Screen size as "longer x shorter", so it is the same in either orientation; set once in the
     * constructor.
     */
    private String deviceResolution;
    private String serverIp;
    /**
     * Both ports are strings so they can be written into XML unchanged; playUrl parses them with
     * Integer.parseInt, so they must hold decimal integers.
     */
    private String vtxPort;
    private String tcpPort;

    /**
     * Set to 1 by bindViews when the host requested a landscape orientation; otherwise it stays 0.
     */
    public int orientation = 0;

    Activity hostActivity;
    private FrameLayout videoContainer;
    /**
     * The backdrop image.
     */
    ImageView backdropView;
    /**
     * Video player view.
     */
    RenterixVideoView videoView;
    private LinearLayout loadingLayout;
    /**
     * Message view.
     */
    public TextView messageView;
    private ControlPanel controlPanel;
    private TopBarHelper topBarHelper;
    private BatteryIndicator batteryIndicator;

    private RelativeLayout bottomBar;
    private RelativeLayout headerBar;
    private RelativeLayout footerBar;
    private EmptyCallback loaderCallback;

    PlayerHandler playerHandler;

    private ImageButton settingsButton;

    /**
     * Decoder mode handed to the video view; register() loads it from the "decode" preference with
     * 2 as default, and play() and setDecoderMode turn a 1 into 2.
     */
    private int decodeMode = 2;

    /**
     * True between surface creation or markStarted and surface destruction or stopPlayer; onError
     * only shows an error while it is true.
     */
    private boolean playing = false;

    /**
     * Set while a decoder change is in progress; onOmx reads it to decide whether to show the
     * unsupported-decoder message and then clears it.
     */
    private boolean decodeSwitching = false;
    private int discIndex = 1;

    PlayerGestureController gestureController;
    SubtitleSettingController subtitleController;

    private View.OnClickListener clickListener = new PlayerButtonListener(this);
    private BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);

    /**
     * Selects the loading path and the completion behaviour: 1 and 3 can go through the playlist
     * request, 7 and 8 play the URL directly, and 3 and 8 advance to a next item in onCompletion.
     */
    int playType = 1;
    int sourceId;
    int season;
    /**
     * Set to true on entry to updateBufferingState and back to false only once the buffer reports
     * 100 percent.
     */
    boolean pausedByUser = false;

    String backdropUrl;
    String playName;
    String playUrl;
    /**
     * Position in VMSApp's video record list for type 8 playback; -1 or the last index ends
     * playback on completion.
     */
    private int listPosition = 0;
    private int listSize = 0;
    /**
     * Season list taken from VMSApp in fetchLastEpisode; seasonIndex, episodeIndex and
     * playlistIndex point into it and into the episode's playlist.
     */
    List<SelveVelMode$EpisondesData> seasons;
    int seasonIndex;
    int episodeIndex;
    int playlistIndex;
    List<VideoModel$PlayList> playlist;
    /**
     * Only reads storage paths, the session and screen size here; views are bound later by
     * bindViews, so play() must not be called before that.
     */
    public VideoPlayController(FragmentActivity activity, Handler activityHandler) {
        super(activity, activityHandler);
        hostActivity = activity;
        File logPath = StorageDirs.getAppCacheDir(
                hostActivity.getApplicationContext(), "/Log");
        // The cache folder is configured only when the log folder exists, and both are set before
        // the native core is initialized.
        if (logPath != null) {
            File path = StorageDirs.getAppCacheDir(hostActivity.getApplicationContext(), "/cache");
            if (path != null) {
                RenterixPlayer.ntSetBDCacheFolder(path.getAbsolutePath());
            }
            RenterixPlayer.ntSetLogFolder(logPath.getAbsolutePath() + "/");
        }
        RenterixPlayer.ntInitPlayerCore(activity.getApplicationContext());
        playerHandler = new PlayerHandler(this);

        // The client manager is created here and again in playNetwork; destroy detaches its
        // listener and releases it.
        loaderCallback = ManagerRegistry.getClientManager(hostActivity.getApplicationContext(),
                this);
        subtitleController = new SubtitleSettingController(activity, playerHandler);
        VMSApp.getInstance().setDataManager(subtitleController);

        // With no current session the server IP stays null and both ports fall back to their
        // default strings.
        Server server = PlaybackState.getInstance().getCurrentSession();
        serverIp = server == null ? null : server.getIp();
        vtxPort = (server == null) ? null : server.getVtxPort();
        vtxPort = TextUtils.isEmpty(vtxPort) ? "32080" : vtxPort;
        tcpPort = (server == null) ? null : server.getTcpPort();
        tcpPort = TextUtils.isEmpty(tcpPort) ? "33000" : tcpPort;
        int width = ScreenUtils.getScreenWidth(hostActivity);
        int height = ScreenUtils.getScreenHeight(hostActivity);
        // For a 1080 by 1920 portrait screen, width < height, so this yields "1920x1080"; a 1920
        // by 1080 screen gives the same string.
        deviceResolution = width < height ? height + "x" + width : width + "x" + height;
    }

    /**
     * Must run before destroy(), which unregisters the headset receiver registered here.
     */
    public void register() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        hostActivity.registerReceiver(headsetReceiver, intentFilter);
        decodeMode = PreferenceStore.getInt("decode", 2);
    }

    /**
     * Finds the views, registers this controller for each player callback, and builds the helpers
     * that play() and the callbacks rely on; call it once before any play request.
     */
    public void bindViews(Activity activity) {
        videoContainer = (FrameLayout) activity.findViewById(R.id.videoPlayContainer);
        videoView = (RenterixVideoView) activity.findViewById(R.id.videoView);
        loadingLayout = (LinearLayout) activity.findViewById(R.id.loading);
        // The loading view starts visible and the video view hidden until a play request makes it
        // visible in playUrl.
        loadingLayout.setVisibility(View.VISIBLE);
        messageView = (TextView) activity.findViewById(R.id.bufferingErrorText);
        bottomBar = (RelativeLayout) activity.findViewById(R.id.bottomBar);
        headerBar = (RelativeLayout) activity.findViewById(R.id.topBar);
        backdropView = (ImageView) activity.findViewById(R.id.videoBackdrop);
        footerBar = (RelativeLayout) activity.findViewById(R.id.buttom);

        messageView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);
        videoView.setOnSurfaceListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnStopListener(this);
        videoView.setOnPauseListener(this);
        videoView.setOnResumeListener(this);
        videoView.setOnStartListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setSeekStateListener(this);
        videoView.setOmxListener(this);

        File logPath = StorageDirs.getAppCacheDir(
                hostActivity.getApplicationContext(), "/Log");
        if (logPath != null) {
            videoView.setPlayCoreLog(logPath.getAbsolutePath() + "/");
        }

        // Set up subtitle views
        subtitleController.applyPlayerSettings(videoView);

        batteryIndicator = new BatteryIndicator(activity);
        batteryIndicator.register(hostActivity);
        topBarHelper = new TopBarHelper();
        topBarHelper.findViews(activity);
        topBarHelper.setOnClickListeners(clickListener);
        settingsButton = (ImageButton) activity.findViewById(R.id.videoSettingButton);
        settingsButton.setOnClickListener(clickListener);

        controlPanel = new ControlPanel(hostActivity);
        controlPanel.init(hostActivity);
        controlPanel.setVideoView(videoView);
        subtitleController.setSubtitleSetting(videoView);
        subtitleController.setPlayerControl(videoView);
        // In portrait the top bar extras and battery indicator are hidden and the control panel is
        // switched to full screen mode.
        if (hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            topBarHelper.hideExtras();
            controlPanel.setLandscape(false);
            batteryIndicator.hide();
            controlPanel.setScreenMode("full_screen");
        }
        controlPanel.setOnClickListener(clickListener);
        gestureController = new PlayerGestureController(hostActivity);
        PlayerGestureController.setScreenLocked(false);
        controlPanel.setGestureController(gestureController);
        if (subtitleController != null) {
            subtitleController.setSubtitleListener(gestureController);
        }
        videoContainer.setOnTouchListener(new ControllerTouchListener(this));
        messageView.setOnClickListener(new ControllerClickListener(this));

        // Either landscape request sets orientation to 1 and lays the bars out by hand over the
        // full screen.
        if (hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            orientation = 1;
            controlPanel.setLandscape(orientation == 1);
            controlPanel.applyLandscapeLayout();
            controlPanel.applyLandscapeButtons();
            int screenHeight = ScreenUtils.getScreenHeight(hostActivity);
            int screenWidth = ScreenUtils.getScreenWidth(hostActivity);
            // The bottom bar is pinned by its top margin: with a 1080 px tall screen and a 120 px
            // bar, topMargin is 1080 - 120 = 960, placing it flush with the bottom edge.
            int bottomHeightPixels = (int) hostActivity.getResources().getDimension(
                    R.dimen.player_bottom_bar_height);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(screenWidth,
                    bottomHeightPixels);
            param.gravity = Gravity.TOP;
            param.topMargin = screenHeight - bottomHeightPixels;
            bottomBar.setLayoutParams(param);
            // The footer shares the same LayoutParams object, so both bars get identical size and
            // position.
            footerBar.setLayoutParams(param);

            int topHeightPixels = (int) hostActivity.getResources().getDimension(
                    R.dimen.interface_gap);
            FrameLayout.LayoutParams topparam = new FrameLayout.LayoutParams(screenWidth,
                    topHeightPixels);
            headerBar.setLayoutParams(topparam);
            headerBar.setBackgroundResource(R.drawable.player_title_bg_portrait);
            controlPanel.refreshLayout();
            if (subtitleController != null) {
                subtitleController.setSubtitleMode(orientation);
            }
        }
        Locale locale = hostActivity.getResources().getConfiguration().locale;
        String lan = locale.getLanguage() + "_" + locale.getCountry();
        // Index into FileUtils2.getCharsetNames(): 0 by default, 7 for a zh_CN locale, and the
        // "subcharchoose" preference overrides either when set.
        int charset = 0;
        if ("zh_CN".equals(lan)) {
            charset = 7;
        }

        charset = PreferenceStore.getInt("subcharchoose", charset);
        subtitleCharset = FileUtils2.getCharsetNames()[charset];
        gestureController.bindView(activity, controlPanel);
        // Controls start disabled and are enabled by onStart or onPrepared once the player is
        // ready.
        setControlsVisible(false);
    }

    public void loadSubtitle(String playableUrl) {
        if (subtitleController != null) {
            subtitleController.loadOnlineSubtitle(playableUrl);
        }
    }

    /**
     * Stores the position and size of the type 8 record list that onCompletion steps through.
     */
    public void setListPosition(final int list_position, final int list_size) {
        listPosition = list_position;
        listSize = list_size;
    }

    /**
     * Takes the display name as backArgument, the backdrop path as queueJsonStr and the playback
     * kind as type, then shows the loading view and starts the matching loader; a type other than
     * 1, 3, 7 or 8 leaves only the loading view shown.
     */
    public void play(String playUrl, String backArgument, int type, int index, String queueJsonStr) {
        playName = backArgument;
        sourceId = index;
        backdropUrl = queueJsonStr;
        topBarHelper.setTitle(backArgument);
        if (subtitleController != null) {
            subtitleController.setVideoTitle(playName);
            subtitleController.setSubtitlePath(playUrl);
        }
        this.playType = type;
        // Type 8 reports "samba" or "local" depending on the stored playUrl's scheme; every other
        // type reports "server".
        switch (type){
            case 8:
                reportPlayback(this.playUrl != null && this.playUrl.startsWith("smb://") ? "samba"
                        : "local");
                break;
            default:
                reportPlayback("server");
                break;

        }
        // Mode 1 is never used; it is turned into 2 before playback starts.
        if (decodeMode == 1) {
            decodeMode = 2;
        }
        String loadingText = hostActivity.getResources().getString(R.string.loading);

        showLoading();
        loadBackdrop(queueJsonStr, backdropView);
        // For type 1, ISO and Renterix files first fetch a playlist through playNetwork; any other
        // path is opened directly.
        if (type == 1) {
            if (FileUtils2.isIsoFile(playUrl) || FileUtils2.isRenterixFile(playUrl)) {
                playNetwork(playUrl);
            } else {
                playUrl(playUrl);
            }
        } else if (type == 3) {
            if (type == 3) {
                playFile(playUrl);
            }
        } else if (type == 7){
            playUrl(playUrl);
        }else if (type == 8) {
            playUrl(playUrl);
        }

    }

    /**
     * Configures every player parameter, switches the decoder and only then sets the path, so the
     * values are in place when the video view opens the stream.
     */
    void playUrl(String playUrl) {

        // An empty path closes the player; nothing below runs with it.
        if (TextUtils.isEmpty(playUrl)) {
            videoView.stopPlayback();
            hostActivity.finish();
            return;
        }
        this.playUrl = playUrl;
        // Type 8 uses the "passthrouth" mode and all others "vmf"; returnToUnity writes the same
        // choice.
        String playMode = (playType == 8) ? "passthrouth" : "vmf";
        String serverIP = this.serverIp;
        videoView.setPlayMode(playMode);
        videoView.setSubChar(subtitleCharset);
        Logger.debug("subtitleChar" + subtitleCharset);
        videoView.setServerInfo(serverIP, Integer.parseInt(this.tcpPort),
                Integer.parseInt(this.vtxPort));
        // Quality values come from the subtitle controller; the bitrate string must parse as an
        // integer.
        String qualityType = subtitleController.getResolution();
        String qualityCode = subtitleController.getBitrate();
        videoView.setQuality(qualityType);
        videoView.setDeviceResolution(deviceResolution);
        videoView.setBitrate(Integer.parseInt(qualityCode));
        videoView.setNetWorkMode("wifi");
        String deviceName = Build.BRAND + "-" + Build.MODEL;
        PackageManager pm = hostActivity.getPackageManager();
        // If the package info cannot be read, the client version is left unset and playback
        // continues.
        try {
            PackageInfo pi = pm.getPackageInfo(hostActivity.getPackageName(), 0);
            String appVersionName = pi.versionName;

            Logger.debug("AbstractController createVideoView appVersionName" + appVersionName);
            videoView.setClientVersion(appVersionName);

        } catch (PackageManager.NameNotFoundException e) {
        }
        videoView.setClientName("RenteRix-Android");
        videoView.setDeviceType("phone");
        videoView.setDeviceName(deviceName);

        videoView.switchDecoderMode(decodeMode);
        videoView.setVideoPath(hostActivity, playUrl);
        Logger.debug("createVideoView");
        // The view may have been hidden by a decoder switch, quality change or next-item step; it
        // is shown again once the new path is set.
        if (videoView.getVisibility() == View.GONE) {
            videoView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Replaces the client manager and asks it for the playlists of the given URL; PlaylistCallback
     * receives the answer along with the URL.
     */
    private void playNetwork(String playUrl) {
        loaderCallback = ManagerRegistry.getClientManager(hostActivity.getApplicationContext(),
                this);
        loaderCallback.setListener(this);
        loaderCallback.getPlaylists(new PlaylistCallback(this, playUrl), playUrl);
    }

    /**
     * On resume the client manager listener is re-attached and the video view resumed, so results
     * arriving after a pause reach this controller again.
     */
    @Override
    public void show2() {
        super.show2();
        if (loaderCallback != null) {
            loaderCallback.setListener(this);
        }
        if (subtitleController != null) {
            subtitleController.show2();
        }
        if (videoView != null) {
            videoView.resume();
        }
        Logger.debug("AbstractController play onresume");
    }

    @Override
    public void hide() {
        super.hide();
        if (subtitleController != null) {
            subtitleController.hide();
        }
        Logger.debug("AbstractController play onPause");
    }

    public void dispatchTouch(MotionEvent event) {
        if (gestureController != null) {
            gestureController.onTouch(event);
        }
    }

    public void markStarted() {
        playing = true;
        Logger.debug("AbstractControllerplay onStart");
    }

    /**
     * Pauses rather than stops, so the video view can be resumed later by show2 or resumePlayback.
     */
    public void stopPlayer() {
        playing = false;
        if (videoView != null) {
            videoView.pause();
        }
        if (subtitleController != null) {
            SubtitleSettingController.release();
        }
        Logger.debug("AbstractControllerplay onStop");
    }

    /**
     * Stops playback, drops every pending handler message, then detaches and releases helpers
     * before unregistering the headset receiver; that unregister throws if register() was never
     * called.
     */
    public void destroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        handler.removeCallbacksAndMessages(null);
        // Unregistering the battery indicator is wrapped so a failure there cannot stop the rest
        // of the teardown.
        try {
            if (batteryIndicator != null) {
                batteryIndicator.unregister(hostActivity);
            }
        } catch (Exception ex) {
        }
        if (subtitleController != null) {
            SubtitleSettingController.prepare();
        }
        if (gestureController != null) {
            VMSApp.getInstance().removeListener(gestureController);
        }
        if (controlPanel != null) {
            controlPanel.release();
        }
        if (loaderCallback != null) {
            loaderCallback.setListener(null);
            ManagerRegistry.releaseClientManager();
        }
        if (subtitleController != null) {
            subtitleController.refreshSubtitleLoader();
        }
        VMSApp.getInstance().setDataManager(null);
        hostActivity.unregisterReceiver(headsetReceiver);
        Logger.debug("AbstractControllerplay onDestroy");
    }

    /**
     * Only failures tagged getMeta, getVmsPlayUrl or startMediaServer are shown; other tags and
     * other exception types are ignored.
     */
    @Override
    public void onError2(Exception ex, String tag) {
        if ("getMeta".equals(tag) || "getVmsPlayUrl".equals(tag)
                || "startMediaServer".equals(tag)) {
            // NetworkException is tested first, so it gets the no-connection text and viewState 0
            // even if it also matched a later branch.
            if (ex instanceof NetworkException) {
                viewState = 0;
                showErrorText(R.string.error_no_connection);
            } else if (ex instanceof IOException || ex instanceof RpcException) {
                viewState = 2;
                showErrorText(R.string.cannot_play_file);
            }
        }

    }

    /**
     * Runs when playback starts: drops the backdrop and loading view, enables the controls, then
     * applies subtitle settings and checks the output quality.
     */
    @Override
    public void onStart(AbsRenterixPlayer player) {
        hideBackdrop(backdropView, backdropUrl);
        hideLoading();
        setControlsVisible(true);
        if (playType != 7 && subtitleController != null) {
            subtitleController.loadSubtitleSettings();
        }
        // For server streams (not types 7 or 8), an output quality of 0 while "original" is
        // selected means the source could not be kept; quality preset 0 is applied and the user is
        // told.
        if (playType != 8 && playType != 7) {
            int quality = videoView.getOutQuality();
            String transcode = subtitleController.getResolution();
            if (quality == 0 && "original".equals(transcode)) {
                subtitleController.applyQualityPreset(0);
                showMessage(R.string.not_supported_and_set_to_default);
            }
        }
        playerHandler.sendEmptyMessage(9);

    }

    @Override
    public void onPause(AbsRenterixPlayer player) {

    }

    /**
     * If the hardware decoder is supported the controller switches to mode 0 without saving it; an
     * unsupported result with width 0 only warns when a switch was under way.
     */
    @Override
    public void onOmx(AbsRenterixPlayer player, int width, boolean support) {
        if (!support && width == 0 && decodeSwitching) {
            showMessage(R.string.not_support_decoder_omx);
        }
        if (support) {
            setDecoderMode(0, false);
        }
        // Cleared after setDecoderMode, so it also resets the flag that call may have just set.
        decodeSwitching = false;
    }

    @Override
    public void onSeekState(int status) {
        // Only status 6 is forwarded to the control panel as a finished seek.
        if (status == 6 && controlPanel != null) {
            controlPanel.onSeekComplete();
        }
    }

    @Override
    public void onStop(AbsRenterixPlayer player) {

    }

    /**
     * On a new surface the loading view is re-shown if it was visible, and the controls follow the
     * lock state.
     */
    @Override
    public void onSufaceCreate() {
        if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
            String loadingText = hostActivity.getResources().getString(R.string.loading);
            showLoading();
        }

        if (gestureController != null) {
            boolean lock = PlayerGestureController.isScreenLocked();
            Logger.debug("VideoPlayController：lock=" + lock);
            // Unlocked: controls are shown and the hide timer restarted. Locked: controls stay
            // hidden, only the unlock button appears, and message 8 is posted to the gesture
            // handler after 1000 ms.
            if (!lock) {
                gestureController.showControls();
                gestureController.cancelHideTimer();
                gestureController.scheduleHide();
            } else {
                gestureController.hideControls();
                gestureController.unlockButton.setVisibility(View.VISIBLE);
                gestureController.handler.sendEmptyMessageDelayed(8, 1000);
            }
        }
        playing = true;
        Logger.debug("AbstractControllerplay onSufaceCreate");
    }

    @Override
    public void onSurfaceDestory() {
        playing = false;
        // Assumes bindViews has created the gesture controller.
        gestureController.cancelHideTimer();
        gestureController.hideControls();
        Logger.debug("AbstractControllerplay onSurfaceDestory");
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mediaPlayer) {
        hideLoading();
        setControlsVisible(true);
    }

    @Override
    public void onResume(AbsRenterixPlayer player) {
        // Removes any pending message 5 posted by updateBufferingState, since playback has
        // resumed.
        playerHandler.removeMessages(5);
        hideLoading();
    }

    public void resumePlayback() {
        if (videoView != null) {
            videoView.resume();
        }
    }

    /**
     * Shows the loading state until the buffer is full, then resumes playback.
     */
    void updateBufferingState() {
        pausedByUser = true;
        int percentage = videoView.getPercentage();
        Logger.debug("onPause" + percentage);
        if (percentage >= 100) {
            pausedByUser = false;
            playerHandler.removeMessages(5);
            hideLoading();
            videoView.resume();
        } else {
            if (percentage < 0) {
                String loadingText = hostActivity.getResources().getString(R.string.loading);
                showLoading();
            } else {
                String progressText = percentage + "%";
                showLoading();
            }
            playerHandler.sendEmptyMessage(5);
        }
    }

    /**
     * Always returns true so the player treats the error as handled; the message is only shown
     * while playback is marked as running.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (playing) {
            decodeSwitching = false;
            hideBackdrop(backdropView, backdropUrl);
            showErrorText(R.string.cannot_play_file);
        }
        return true;
    }

    /**
     * Does nothing unless the view exists and its current mode differs from newMode; otherwise it
     * stops playback, switches the decoder and re-shows the view, optionally saving the mode under
     * "decode".
     */
    public void setDecoderMode(int newMode, boolean persistChange) {
        // Same rule as in play(): a requested 1 becomes 2, so asking for 1 while already in 2 is a
        // no-op.
        if (newMode == 1) {
            newMode = 2;
        }
        if (videoView != null) {
            if (videoView.getDecoderMode() != newMode) {
                decodeSwitching = true;
                decodeMode = newMode;

                String loadingText = hostActivity.getResources().getString(R.string.loading);
                showLoading();
                if (videoView != null) {
                    videoView.stopPlayback();
                    videoView.setVisibility(View.GONE);
                }
                // After the switch the flag stays true only for mode 2; for mode 0 it is already
                // false before the decoder changes.
                decodeSwitching = decodeMode == 2;
                videoView.switchDecoderMode(newMode);
                videoView.setVisibility(View.VISIBLE);
                if (persistChange) {
                    PreferenceStore.putInt("decode", newMode);
                }
                // Controls stay disabled until the player starts again and onStart enables them.
                setControlsVisible(false);
            }
        }
    }

    /**
     * Finishes this screen, then writes the current playback settings into RenterixVr.xml in the
     * files dir and opens the Unity activity, which reads them. The file must already exist with a
     * renterixVr element; parse errors are only printed and the activity still starts.
     */
    public void returnToUnity() {
        // Removes pending message 9 before stopping, so nothing queued for the old playback runs
        // after this screen finishes.
        playerHandler.removeMessages(9);
        videoView.stopPlayback();
        hostActivity.finish();
       VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.play.history.load.data", null));
        try {
            String filePath = hostActivity.getFilesDir().getAbsoluteFile() + "/RenterixVr.xml";
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new File(filePath));
            NodeList nodeList = document.getElementsByTagName("renterixVr");
            Node node = nodeList.item(0);
            // Each value replaces the first element with that tag anywhere in the document, or is
            // appended under the renterixVr element when no such tag exists.
            setXmlNode(document, node, "fileUrl", playUrl);
            setXmlNode(document, node, "playMode",
                    (playType == 8) ? "passthrouth" : "vmf");
            setXmlNode(document, node, "subTitleCharset", subtitleCharset);
            setXmlNode(document, node, "serverIp", serverIp);
            setXmlNode(document, node, "tcpPort", tcpPort);
            setXmlNode(document, node, "vtxPort", vtxPort);
            setXmlNode(document, node, "qualityType", subtitleController.getResolution());
            setXmlNode(document, node, "qualityCode", subtitleController.getBitrate());
            setXmlNode(document, node, "deviceRes", deviceResolution);
            setXmlNode(document, node, "netMode", "wifi");
            setXmlNode(document, node, "deviceName", Build.BRAND + "-" + Build.MODEL);
            // Used when the package info lookup fails.
            String versionName = "1.0.0";
            try {
                versionName = hostActivity.getPackageManager().getPackageInfo(hostActivity.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {

            }
            setXmlNode(document, node, "deviceVersion", versionName);
            setXmlNode(document, node, "clientName", "RenteRix-Android");
            setXmlNode(document, node, "deviceType", "phone");
            setXmlNode(document, node, "decodeMode", Integer.toString(decodeMode));
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer t = tf.newTransformer();
            DOMSource doc = new DOMSource(document);
            StreamResult result = new StreamResult(new File(filePath));
            t.transform(doc, result);

        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        Intent playIntent = new Intent(hostActivity, GoogleUnityActivity.class);
        hostActivity.startActivity(playIntent);
    }

    /**
     * Applies the chosen quality preset and restarts the same URL through play(); a null backdrop
     * is passed, so no backdrop is loaded and backdropUrl becomes null.
     */
    public void applyQuality(int position) {
        playerHandler.removeMessages(9);
        subtitleController.applyQualityPreset(position);
        String loadingText = hostActivity.getResources().getString(R.string.loading);
        showLoading();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }

        play(playUrl, playName,playType, sourceId, null);
        setControlsVisible(false);
    }

    public void selectSubtitle(int position) {
        subtitleController.selectSubtitle(position);
    }

    public void setAudioStream(int position) {
        subtitleController.setAudioStream(position);
    }

    /**
     * Removes message 9, tells listeners to close the settings view and refresh play history, then
     * picks the next item by playType or finishes the screen.
     */
    @Override
    public void onCompletion(AbsRenterixPlayer mp) {

        playerHandler.removeMessages(9);
        VMSApp.getInstance().dispatchEvent(new EventMessage("close.video.setting", null));
        VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.play.history.load.data", null));

        // For TV shows the next playlist entry of the current episode is played first; only after
        // its last entry does the episode index advance.
        if (playType == 3) {
            Logger.debug("AbstractController onCompletion tvshowPlaylistIndex" + playlistIndex);
            if (playlist != null && playlist.size() > 0
                    && playlistIndex + 1 < playlist.size()) {
                playlistIndex++;
                playEpisode(playlist.get(playlistIndex).file, playlist.get(playlistIndex).number+"");
            } else {
                playlistIndex = 0;
                playlist = null;
                String tvShowUrl = null;
                String currentTitle = null ;

                // Example with two seasons of 10 episodes: at seasonIndex 0, episodeIndex 9 the
                // season advances to 1 and the episode resets to 0; at seasonIndex 1, episodeIndex
                // 9 seasonIndex becomes 2, equals the size, and the screen finishes.
                if (episodeIndex == seasons.get(seasonIndex).episodes.size() - 1) {
                    seasonIndex++;
                    if (seasons.size() == seasonIndex) {
                        videoView.stopPlayback();
                        hostActivity.finish();
                        return;
                    }
                    episodeIndex = 0;
                } else {
                    episodeIndex++;
                }
                List<VideoModel$PlayList> list = seasons.get(seasonIndex).episodes
                        .get(episodeIndex).w;
                // The new episode's w list, if non-empty, becomes the playlist starting at entry
                // 0; otherwise its F value is used as the URL and no title suffix is shown.
                if (list != null && list.size() > 0 && playlistIndex < list.size()) {
                    playlist = list;
                    tvShowUrl = list.get(playlistIndex).file;
                    currentTitle = list.get(playlistIndex).number + "";
                }
                tvShowUrl = TextUtils.isEmpty(tvShowUrl) ? seasons.get(seasonIndex).episodes
                        .get(episodeIndex).F : tvShowUrl;
                playEpisode(tvShowUrl,currentTitle);

            }
        } else if (playType == 8) {
            // Example with listSize 5: positions 0 to 3 advance to the next record, while 4, -1 or
            // anything at or past 5 end playback.
            if (listPosition == -1 || listPosition == listSize - 1
                    || listPosition >= listSize) {
                videoView.stopPlayback();
                hostActivity.finish();
            } else {
                listPosition++;
                    List<VideoRecord> recordList = VMSApp.getInstance().getVideoRecords();
                    if (recordList != null) {
                        String playableUrl = recordList.get(listPosition).getFilePath();
                        String showNameB = recordList.get(listPosition).getFileInfo().getPath();
                        String loadingText = hostActivity.getResources().getString(R.string.loading);
                        showLoading();
                        if (videoView != null) {
                            videoView.stopPlayback();
                            videoView.setVisibility(View.GONE);
                        }
                        // Network sources are remembered under "home_play_key", with http paths
                        // stored as null; any other path is stored under "directory_play_key".
                        if (showNameB.startsWith("smb://") || showNameB.startsWith("ftp://") || showNameB.startsWith("http://")) {
                            PreferenceStore.putString("home_play_key",
                                    showNameB.startsWith("http://") ? null : showNameB);
                        } else {
                            PreferenceStore.putString("directory_play_key", showNameB);
                        }
                        // The record's path becomes the play URL and its file path the title,
                        // replayed as type 8.
                        play(showNameB, playableUrl, 8, 0, null);
                    } else {
                        videoView.stopPlayback();
                        hostActivity.finish();
                    }
            }
        }else {
            videoView.stopPlayback();
            hostActivity.finish();
        }
    }

    /**
     * Stops the current stream and hides the view, reloads the stored backdrop, then plays the URL
     * and refreshes the title and the episode event for the new indices.
     */
    private void playEpisode(String url, String playlistTitle) {
        String loadingText = hostActivity.getResources().getString(R.string.loading);
        showLoading();
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
        loadBackdrop(backdropUrl, backdropView);
        playFile(url);
        updateTitle(seasonIndex, episodeIndex, playlistTitle);
        notifyEpisodeChanged();
    }

    /**
     * Ignored while the screen is locked; in a non-portrait orientation outside VideoPlayActivity
     * it only posts an orientation event with 1 and keeps playing.
     */
    public void handleBackPressed() {
        if (!PlayerGestureController.isScreenLocked()) {
            if (hostActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    && !(hostActivity instanceof VideoPlayActivity)) {
                postEvent("movieview_orientation", Integer.valueOf(1));
            } else {
                playerHandler.removeMessages(9);
                videoView.stopPlayback();
                hostActivity.finish();
                VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.play.history.load.data", null));
                PlayerGestureController.setScreenLocked(false);
            }
        }
    }

    /**
     * The lookup spans the whole document, not just Node, so an existing element elsewhere is
     * updated in place; a new element gets an empty text for a null value and is appended under
     * Node.
     */
    public static void setXmlNode(Document Document, Node Node, String NodeName, String NodeValue) {
        NodeList nodeList = Document.getElementsByTagName(NodeName);
        if (nodeList != null && nodeList.getLength() != 0) {
            nodeList.item(0).setTextContent(NodeValue);
        } else {
            Element newElement = Document.createElement(NodeName);
            Text newText = Document.createTextNode(NodeValue == null ? "" : NodeValue);
            newElement.appendChild(newText);
            Node.appendChild(newElement);
        }
    }

    /**
     * Shows the message and hides loading; the message view's click listener was set in bindViews.
     */
    private void showErrorText(int resId) {
        messageView.setText(resId);
        messageView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the loading view and hides the message view.
     */
    void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the loading and message views, so any shown error text is cleared as well.
     */
    void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds "name   season   episode" by replacing "|" in the string resources. With a positive t
     * of 2 and playlist "3" the episode part becomes "D2-T3", with no playlist "Disc 2", and with
     * no t but playlist "3" it is "T3".
     */
    void updateTitle(int season, int episode, String playlist) {
        if (this.seasons != null) {

            SelveVelMode$EpisondesData seasonData = this.seasons.get(season);
            String seasonStr = hostActivity.getResources().getString(R.string.season_number_show);
            String episodeStr = hostActivity.getResources().getString(
                    R.string.episode_number_show);
            seasonStr = seasonStr.replace("|", Integer.toString(seasonData.season));
            episodeStr = episodeStr.replace("|",
                    Integer.toString(seasonData.episodes.get(episode).h.intValue()));
            Integer disc = seasonData.episodes.get(episode).t;
            if (disc != null && disc.intValue() > 0) {
                if (TextUtils.isEmpty(playlist)) {
                    episodeStr = "Disc " + disc;
                } else {

                    episodeStr = "D" + disc + "-T" + playlist;
                }
            } else {
                if (!TextUtils.isEmpty(playlist)) {
                    episodeStr = "T" + playlist;
                }
            }
            String titleString = playName + "   " + seasonStr + "   " + episodeStr;
            topBarHelper.setTitle(titleString);
        }
    }

    /**
     * The online subtitle is requested before the stream starts; Renterix files go through the
     * playlist request, any other path is played directly.
     */
    void playFile(String playUrl) {
        loadSubtitle(playUrl);
        if (FileUtils2.isRenterixFile(playUrl)) {
            playNetwork(playUrl);
        } else {
            playUrl(playUrl);
        }
    }

    /**
     * Broadcasts the current season and episode indices so listeners can mark the playing episode.
     */
    void notifyEpisodeChanged() {
        final Bundle data = new Bundle();
        data.putInt("season_index", seasonIndex);
        data.putInt("episode_index", episodeIndex);
        VMSApp.getInstance().dispatchEvent(
                new EventMessage("play_which_episode", data));
    }

    /**
     * Enables or disables the control panel and the right side of the top bar together.
     */
    private void setControlsVisible(boolean visible) {
        if (controlPanel != null) {
            controlPanel.setControlsEnabled(visible);
        }
        if (topBarHelper != null) {
            topBarHelper.setRightEnabled(visible);
        }
    }

    private void reportPlayback(String payload) {
        MobclickAgent.onEvent(hostActivity, "playback_no", payload);
    }

    public void rescheduleHide() {
        if (gestureController != null) {
            gestureController.scheduleHide();
        }

    }

    /**
     * Restores a TV show at the given season, episode and disc: it sets playType 3, locates the
     * indices, then plays playlist entry playlistIndex of that episode or its F value when there
     * is no such entry.
     */
    public void fetchLastEpisode(final int sourceId, int season,
                                 int episode, int disc, String showName, String backdropUrl, int playlistIndex) {
        this.playlistIndex = playlistIndex;
        Logger.debug("AbstractController fetchLastEpisonde tvshowplaylistIndex" + playlistIndex);
        Logger.debug("AbstractController fetchLastEpisonde season" + season);
        Logger.debug("AbstractController fetchLastEpisonde episode" + episode);
        Logger.debug("AbstractController fetchLastEpisonde disc" + disc);
        // Nothing is played when VMSApp holds no episodes; only the fields above are updated.
        this.seasons = VMSApp.getInstance().episodes;

        this.sourceId = sourceId;
        this.backdropUrl = backdropUrl;
        this.season = season;
        this.playType = 3;
        playName = showName;

        locateEpisode(season, episode, disc);
        if (seasons != null) {
            loadBackdrop(backdropUrl, backdropView);
            String url = null;
            String currentTitle = null;
            List<VideoModel$PlayList> list = seasons.get(seasonIndex).episodes
                    .get(episodeIndex).w;
            if (list != null && list.size() > 0) {
                playlist = list;
                // An out-of-range playlistIndex keeps the playlist but falls back to the episode's
                // F value for the URL.
                if (playlistIndex < list.size()) {

                    url = list.get(playlistIndex).file;
                    currentTitle = list.get(playlistIndex).number + "";
                }
            }
            url = TextUtils.isEmpty(url) ? seasons.get(seasonIndex).episodes
                    .get(episodeIndex).F : url;
            playFile(url);
            updateTitle(seasonIndex, episodeIndex, currentTitle);
            notifyEpisodeChanged();
        }

    }

    /**
     * Stores the request values, with sType in season and mediaId in playType, and asks the
     * download loader for the last played position on the current session's server;
     * LastPlayedCallback2 receives the answer.
     */
    public void fetchLastPlayed(final int sourceId, final int sType, int mediaId,
                                String showName, int discIndex, String backdrop) {
        this.sourceId = sourceId;
        this.backdropUrl = backdrop;
        this.season = sType;
        this.playType = mediaId;
        this.playName = showName;
        this.discIndex = discIndex;
        LastPlayedCallback2 callback = new LastPlayedCallback2(this);
        Server server = PlaybackState.getInstance().getCurrentSession();
        subtitleController.downloadLoader.getLastPlayed(callback, this.sourceId, server.getIp(),
                server.getPort().intValue(), this.discIndex);
    }

    /**
     * Matches the season by number, then scans that season's episodes in order: the first entry
     * whose positive t equals discIndex, or whose t is null or non-positive and whose h equals
     * episodeNumber, wins.
     */
    void locateEpisode(int season, int episodeNumber, int discIndex) {
        if (seasons != null) {
            // Example: seasons numbered 1, 2, 3 and season 2 requested gives seasonIndex 1; with
            // no match seasonIndex keeps its previous value.
            for (int i = 0; i < seasons.size(); i++) {
                if (seasons.get(i).season == season) {
                    seasonIndex = i;
                    break;
                }
            }
            List<VideoModel$EpisodeDetail> episodes = seasons.get(seasonIndex).episodes;
            // If no entry matches, episodeIndex keeps its previous value.
            for (int j = 0; j < episodes.size(); j++) {
                VideoModel$EpisodeDetail detail = episodes.get(j);
                Integer disc = detail.t;
                if (disc != null && disc > 0 && disc == discIndex) {
                    episodeIndex = j;
                    return;
                }
                if ((disc == null || disc <= 0)
                        && detail.h == episodeNumber) {
                    episodeIndex = j;
                    return;
                }
            }
        }
    }

    public void downloadSubtitle(String playableUri, String charset) {
        if (subtitleController != null) {
            subtitleController.downloadSubtitle(playableUri, charset);
        }
    }

    /**
     * An empty backdrop path leaves the view untouched; otherwise the image is loaded with disk
     * caching only, RGB_565 and in-sample scaling, and BackdropImageListener receives the result.
     */
    void loadBackdrop(String backdrop, ImageView backdropView) {

        if (!TextUtils.isEmpty(backdrop)) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                    .considerExifParams(true)
                    .resetViewBeforeLoading(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            String serverSoap = ConnectionInfo.getInstance().getBaseUrl();
            // In vtx mode the image base URL comes from VtxRequest instead of the connection's
            // base URL; the encoded backdrop path is appended after "/image/".
            if (ConnectionInfo.getInstance().isVtxMode()) {
                serverSoap = VtxRequest.getImageUrl(null, null, null, null, 0, 0);
            }
            String url = serverSoap + "/image/" + UrlEncoderUtil.encode(backdrop, "UTF-8");

            backdropView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(
                    url,
                    options,
                    new BackdropImageListener(this, backdropView)
            );
        }

    }

    /**
     * With no backdrop URL the view is only hidden; otherwise its bitmap is recycled, the image
     * cleared and the drawable's callback removed before hiding, so the view no longer references
     * the bitmap.
     */
    private static void hideBackdrop(ImageView backdropView, String backdropUrl) {
        if (TextUtils.isEmpty(backdropUrl)) {
            backdropView.setVisibility(View.GONE);
        } else {
            if (backdropView != null) {
                Drawable drawable = backdropView.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    Logger.debug("AbstractController hideBackdrop recyce");
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                backdropView.setImageBitmap(null);
                if (drawable != null) {

                    drawable.setCallback(null);
                }
                backdropView.setVisibility(View.GONE);
            }
        }
    }

}
