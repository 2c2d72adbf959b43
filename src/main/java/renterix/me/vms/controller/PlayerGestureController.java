/*
 * Drives the player's gesture and overlay UI. Touch events go to a GestureDetector, whose listener
 * calls back into adjustVolume, adjustBrightness and adjustSeek, and each of these shows its
 * overlay and posts a delayed hide to ControllerHandler. The constructor restores the saved
 * brightness and registers for app events and system UI changes. bindView must run before any
 * gesture arrives, because the adjust methods use the views it looks up. Drag state lives in
 * fields between moves and is reset on every ACTION_UP, which also applies a pending seek and
 * reports an analytics event. The screen lock is a stored preference, shared through static
 * methods.
 */
package renterix.me.vms.controller;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.selvevel.player.RenterixVideoView;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.callback.ControlsVisibility;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.ui.view.ControlPanel;

@SuppressLint({ "InlinedApi", "HandlerLeak" })
@TargetApi(16)
public final class PlayerGestureController implements View.OnSystemUiVisibilityChangeListener, ControlsVisibility, EventListener {

	private GestureDetector gestureDetector;

	AudioManager audioManager;
	int maxVolume;
	// -1 means not captured yet for this drag; the first adjustVolume reads it and ACTION_UP sets
	// it back to -1.
	int startVolume = -1;
	float startBrightness = -1;
	RenterixVideoView videoView;
	long seekTarget = 0L;
	View brightnessVolumeOverlay;
	View seekOverlay;
	TextView volumeText;
	TextView seekTimeText;
	ImageView volumeIcon;
	ImageView seekIcon;
	
	// Set by adjustSeek for a non-zero delta; ACTION_UP only calls seekTo when this is true.
	boolean isSeeking = false;
	boolean gestureEnabled = false;
	long lastSeekTarget = 0;
	Activity activity;
	// -1 means no seek is in progress; otherwise this is the position shown in the seek overlay
	// and applied on finger up.
	long seekPosition = -1;
	float currentBrightness = -1;
	private SeekBar seekBar;
	private View controlPanel;
	private ImageButton lockToggleButton;
	public ImageButton unlockButton;
	
	// Sets the level from the volume at drag start plus the total drag fraction, not from per-move
	// steps, e.g. max 15, start 5, delta 0.25 gives (int)3.75 + 5 = 8, shown as 8*100/15 = 53%
	// with the normal volume icon.
	void adjustVolume(float deltaPercent) {

		// The seek and volume overlays are never shown together.
		if (seekOverlay.getVisibility() == View.VISIBLE) {
			seekOverlay.setVisibility(View.GONE);
		}
		// A visible overlay has its pending hide removed so that it stays up; a new hide is posted
		// one second after this move.
		if (brightnessVolumeOverlay.getVisibility() == View.VISIBLE)
			handler.removeMessages(1);
		else {
			brightnessVolumeOverlay.setVisibility(View.VISIBLE);
		}

		if (startVolume == -1) {
			if (startVolume < 0) {
				startVolume = 0;
			}
			startVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Logger.debug(tag, "mVolume" + startVolume);
		}

		int volume = (int) (maxVolume * deltaPercent) + startVolume;

		if (volume > maxVolume) {
			volume = maxVolume;
		} else if (volume < 0) {
			volume = 0;
		}
		// Flags 0 means the system volume panel is not shown.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

		volume = volume * 100 / maxVolume;
		volumeText.setText(volume + "%");
		if (volume == 0) {
			volumeIcon.setImageResource(R.drawable.renterix_video_silence);
		} else if (volume < 50) {
			volumeIcon.setImageResource(R.drawable.renterix_video_lessvolume);
		} else if (50 <= volume && volume < 100) {
			volumeIcon.setImageResource(R.drawable.renterix_video_volume);
		} else {
			volumeIcon.setImageResource(R.drawable.renterix_video_morevolume);
		}
		handler.sendEmptyMessageDelayed(1, 1000);

	}

	// Brightness is start brightness plus the drag fraction, clamped to 0.01..1.0, e.g. start 0.5
	// and delta 0.25 give 0.75, shown as 75% with the middle icon.
	void adjustBrightness(float deltaPercent) {
		if (brightnessVolumeOverlay.getVisibility() == View.VISIBLE)
			handler.removeMessages(2);
		else {
			brightnessVolumeOverlay.setVisibility(View.VISIBLE);
		}
		brightnessVolumeOverlay.setVisibility(View.VISIBLE);
		// 根据手机的亮度的百分比+变化百分比
		if (startBrightness < 0) {
			// A negative window brightness means the window follows the system setting, so a start
			// of 0.5 is used in its place.
			startBrightness = activity.getWindow().getAttributes().screenBrightness;
			if (startBrightness <= 0.0f) {
				startBrightness = 0.5f;
			}
			if (startBrightness < 0.01f) {
				startBrightness = 0.01f;
			}
		}
		// 根据传过来的滑动百分比算出针对screenbrightness改变的值是多少
		WindowManager.LayoutParams wl = activity.getWindow()
				.getAttributes();

		wl.screenBrightness = startBrightness + deltaPercent;

		if (wl.screenBrightness > 1.0f) {
			wl.screenBrightness = 1.0f;
		} else if (wl.screenBrightness < 0.01f) {
			wl.screenBrightness = 0.01f;
		}
		activity.getWindow().setAttributes(wl);
		currentBrightness = wl.screenBrightness;
		// 更新文本
		int bri = (int) (float) Math.floor(currentBrightness * 100);
		volumeText.setText(bri + "%");
		if (bri < 50) {
			volumeIcon.setImageResource(R.drawable.renterix_video_light_low);
		} else if (bri < 100) {
			volumeIcon.setImageResource(R.drawable.renterix_video_light_middle);
		} else {
			volumeIcon.setImageResource(R.drawable.renterix_video_light_high);
		}
		// Also drops the pending control hide for the length of the drag.
		cancelHideTimer();
		handler.sendEmptyMessageDelayed(2, 1000);
	}

	// Does nothing when the duration is 0.
	void adjustSeek(float deltaPercent) {
		long duration = videoView.getDuration();
		if (duration == 0)
			return;
		if (deltaPercent != 0)
			isSeeking = true;
		if (brightnessVolumeOverlay.getVisibility() == View.VISIBLE) {
			brightnessVolumeOverlay.setVisibility(View.GONE);
		}

		if (seekOverlay.getVisibility() == View.VISIBLE) {
			handler.removeMessages(3);
		} else {
			seekOverlay.setVisibility(View.VISIBLE);
		}

		// 根据滑动百分比算出跳转时间
		if (seekPosition == -1)
			seekPosition = videoView.getCurrentPosition();

		// The target is duration times delta, added to seekPosition; seekPosition then moves 1500
		// toward it on each call, e.g. duration 600000, position 60000, delta 0.1 give a target of
		// 120000, above the last target of 0, so the position becomes 61500 with the forward icon.
		seekTarget = (long) (duration * deltaPercent) + seekPosition;
		if (seekTarget > lastSeekTarget) {
			seekPosition = seekPosition + 1500;
		} else {
			seekPosition = seekPosition - 1500;
		}
		Logger.debug("test", "gestureTime" + seekPosition);
		// 判断手势的方向,显示快进快退图标
		if (lastSeekTarget > seekTarget) {
			gestureAction = 211;
			seekIcon.setImageResource(R.drawable.renterix_video_back);
		} else {
			gestureAction = 210;
			seekIcon.setImageResource(R.drawable.renterix_video_forward);
		}
		lastSeekTarget = seekTarget;

		// Clamped to 0..duration only for display; ACTION_UP clamps again before seeking.
		if (seekPosition > duration) {
			seekPosition = duration;
		} else if (seekPosition < 0) {
			seekPosition = 0;
		}
		seekTimeText.setText(StringUtils.formatDuration(seekPosition));
		cancelHideTimer();
		handler.sendEmptyMessageDelayed(3, 1000);
	}

	final String tag = "GestureController";
	int gestureMode = -1;

	private final View.OnClickListener unlockClickListener;

	private ControlPanel controllerView;

	// Registers with the app for EventMessage delivery to onEvent.
	public PlayerGestureController(Activity activity2) {
		unlockClickListener = new UnlockClickListener(this);

		this.activity = activity2;
		VMSApp.getInstance().addListener(this);
		audioManager = (AudioManager) activity2
				.getSystemService(Context.AUDIO_SERVICE);

		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// 得到偏好
		currentBrightness = PreferenceStore.getFloat("brightness");
		// -1 means no saved value; a saved value of 0 or less is replaced by 0.5 before it is
		// applied to the window.
		if (currentBrightness != -1) {
			// 更新界面
			WindowManager.LayoutParams lp = activity.getWindow()
					.getAttributes();
			if (currentBrightness <= 0.00f)
				currentBrightness = 0.50f;
			if (currentBrightness < 0.01f)
				currentBrightness = 0.01f;
			lp.screenBrightness = currentBrightness;
			activity.getWindow().setAttributes(lp);
		}
		gestureDetector = new GestureDetector(this.activity,
				new GestureListener(this, (byte) 0));
		activity.getWindow().getDecorView()
				.setOnSystemUiVisibilityChangeListener(this);
		
		// The preference key is read as spelled and defaults to enabled.
		gestureEnabled = PreferenceStore.getBoolean("gestrue_control", true);
	}
	
	public final void bindView(Activity activity2, ControlPanel owner) {
		this.controllerView = owner;
		unlockButton = (ImageButton) activity2 .findViewById(R.id.screen_lock_button);
		unlockButton.setOnClickListener(unlockClickListener);
		
		seekOverlay = activity2.findViewById(R.id.seek_overlay);
		seekIcon = (ImageView) seekOverlay.findViewById(R.id.seek_img_icon);
		seekTimeText = (TextView) seekOverlay.findViewById(R.id.seek_text);

		brightnessVolumeOverlay = activity2.findViewById(R.id.volume_overlay);
		volumeIcon = (ImageView) activity2.findViewById(R.id.volume_img_icon);
		volumeText = (TextView) activity2.findViewById(R.id.volume_text);
		seekBar = (SeekBar) activity2.findViewById(R.id.seek);
		brightnessVolumeOverlay.setVisibility(View.GONE);
		seekOverlay.setVisibility(View.GONE);
		videoView = (RenterixVideoView) activity2
				.findViewById(R.id.videoView);
		controlPanel = activity2.findViewById(R.id.controller_top);
		lockToggleButton = (ImageButton) activity2.findViewById(R.id.screen_lock_toggle_button);

		// A minimum width fitting "100%" keeps the overlay from resizing as the digits change.
		int width = (int) volumeText.getPaint().measureText("100%");
		volumeText.setMinWidth(width);
		seekBar.setMax(1000);
		// Starts the five-second auto-hide of the controls as soon as the views are bound.
		cancelHideTimer();
		scheduleHide();
	}

	private int lastSystemUiVisibility;
	int gestureAction = -1;

	// Every event goes to the detector first; only ACTION_UP does more here, and the method always
	// returns true.
	public final boolean onTouch(MotionEvent event) {
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			if (isSeeking) {
				cancelHideTimer();
				scheduleHide();
				if (videoView != null) {
					if (seekPosition != -1) {
						long max = videoView.getDuration();
						if (seekPosition < 0)
							seekPosition = 0;
						// A position at or past the end is moved back by 30*1000, e.g. duration
						// 600000 and position 600000 seek to 570000.
						if (seekPosition >= max)
							seekPosition = seekPosition - 30 * 1000;
						videoView.seekTo(seekPosition);
					}
				}
			}
			// Clears drag state so the next drag captures fresh start values and a fresh gesture
			// kind.
			startVolume = -1;
			startBrightness = -1;
			seekTarget = 0;
			lastSeekTarget = 0;
			seekPosition = -1;
			isSeeking = false;
			switch (gestureMode) {
			case 111:
				reportEvent("gesture_brightness_adjusting");
				break;
			case 112:
				reportEvent("gesture_volume_adjusting");
				break;
			case 110:
				// A seek is reported as fast forward only when the last move went forward (210);
				// anything else counts as rewind.
				if (gestureAction == 210) {
					reportEvent("gesture_fast_forward");
				} else {
					reportEvent("gesture_fast_rewind");
				}
				break;
			default:
				break;
			}
			gestureAction = -1;
			gestureMode = -1;
			break;
		}
		return true;
	}

	// Codes 1 and 2 both hide the brightness/volume overlay (volume posts 1, brightness posts 2),
	// 3 hides the seek overlay, 4 the controls and 8 the unlock button with the system bars.
	public Handler handler = new ControllerHandler(this);
	static final int MSG_HIDE_BRIGHTNESS_VOLUME_OVERLAY = 1;
	static final int MSG_HIDE_SEEK_OVERLAY = 2;
	static final int MSG_HIDE_SEEK_OVERLAY2 = 3;
	static final int MSG_HIDE_CONTROLS = 4;
	public static final int MSG_HIDE_SYSTEM_UI = 8;

	// Sends a named event through the Umeng analytics agent.
	void reportEvent(String event) {
		MobclickAgent.onEvent(activity, event);
	}

	

	@Override
	public final void cancelHideTimer() {
		handler.removeMessages(MSG_HIDE_CONTROLS);
	}
	
	// Read from preferences on every call, so all instances see the same lock state.
	public static boolean isScreenLocked(){
		return PreferenceStore.getBoolean("videolock", false);
	}
	
	public static void setScreenLocked(boolean locked){
		PreferenceStore.setBoolean("videolock", locked);
	}

	@Override
	public final void scheduleHide() {
		// Callers usually call cancelHideTimer first so that only one hide message is pending.
		handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 5000);
	}

	// false applies the immersive set that hides the navigation and status bars; true keeps only
	// the layout flags, so the bars show while the content stays laid out full screen.
	@TargetApi(16)
	public final void setSystemUiHidden(boolean flag) {
		if (this != null && !activity.isFinishing()) {
			int flag2;
			if (!flag) {
				flag2 = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LOW_PROFILE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN;
			} else {
				flag2 = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			}
			activity.getWindow().getDecorView().setSystemUiVisibility(flag2);
		}

	}

	public final boolean isLandscape() {
		int orientation = activity.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return true;
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			return false;
		}
		return false;
	}

	@Override
	public final void onSystemUiVisibilityChange(int flags) {
		// XOR with the previous flags gives the bits that changed; the code acts only when
		// HIDE_NAVIGATION has just been cleared, i.e. the bars came back.
		int diff = lastSystemUiVisibility ^ flags;
		lastSystemUiVisibility = flags;
		boolean isScreenLock = PreferenceStore.getBoolean("videolock", false);
		if ((diff & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
				&& (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) { // show
			if (!activity.isFinishing() && !isScreenLock) {
				cancelHideTimer();
				showControls();
				scheduleHide();
			}
			// While locked, the unlock button is shown instead of the controls, and a single
			// pending code 8 hides it and the bars again after three seconds.
			if (isScreenLock) { 
				if (unlockButton != null)
					unlockButton.setVisibility(View.VISIBLE);
				if (handler != null){
					handler.removeMessages(PlayerGestureController.MSG_HIDE_SYSTEM_UI);
					handler.sendEmptyMessageDelayed(MSG_HIDE_SYSTEM_UI, 3000);
				}
			}
		}
	}

	// Starts true; GestureListener reads it to decide whether a tap shows or hides the controls.
	boolean controlsShown = true;

	@Override
	public final void onEvent(EventMessage event) {
		// The reset action shows the controls and restarts their five-second hide.
		if ("reset_Videoplayer_ControllerView".equals(event.getAction())) {
			showControls();
			cancelHideTimer();
			scheduleHide();
		}
	}
	
	// Null checks let this run before bindView; controlsShown is kept in step with the views.
	public final void showControls() {
		if (controlPanel != null)
			controlPanel.setVisibility(View.VISIBLE);
		if (lockToggleButton != null)
			lockToggleButton.setVisibility(View.VISIBLE);
		if(controllerView != null)
			controllerView.show();
		controlsShown = true;
	}

	public final void hideControls() {
		if (controlPanel != null)
			controlPanel.setVisibility(View.GONE);
		if (lockToggleButton != null)
			lockToggleButton.setVisibility(View.GONE);
		if(controllerView != null)
			controllerView.hide();
		controlsShown = false;
	}
	
}
