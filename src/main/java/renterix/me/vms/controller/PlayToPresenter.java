/*
 * Drives a remote-playback screen. It binds the control views, sends playback, seek, volume and
 * key commands to the shared player client, and shows the client's callbacks on the UI. The
 * constructor registers this object for the client's callbacks, and each callback moves to the UI
 * thread through a small runnable that writes back into the package-visible fields here. playState
 * holds the shared state code: 5 after playUrl, 6 after startRemotePlayback, 7 prepare, 0 loading
 * or playing, 1 paused, 4 error, 3 stopped, and -1 initially. readIntentExtras must run before
 * setTitleView, loadPoster and startRemotePlayback, and setActionButton before any
 * setControlsEnabled call.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.util.ImageUrlBuilder;
import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.ConnectionListener;
import org.selvevel.lib.rpc.IntListener;
import org.selvevel.lib.rpc.MediaInfoFilter;
import org.selvevel.lib.rpc.PlayerStatus;
import org.selvevel.lib.rpc.PlayerStatusListener;
import org.selvevel.lib.rpc.ReadyListener;
import org.selvevel.lib.rpc.SeekStatusRequest;
import org.selvevel.lib.rpc.RenterixPlayerClient;
import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.dialog.PlayToDialog;
import renterix.me.vms.dialog.PlayToVideoSettingDialog;
import renterix.me.vms.dialog.SubtitleStylePopup;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.ui.view.GestureView;
import renterix.me.vms.ui.view.RoundRectangleImageView;

public final class PlayToPresenter extends AbstractController implements
		OnClickListener, ConnectionListener, IntListener, PlayerStatusListener,
		MediaInfoFilter, ReadyListener, EventListener {

	/**
	 * Rewind speeds in press order. rewindIndex points at the next one to send, so five presses
	 * from index 0 send -2, -4, -8, -16 and -32, and later presses send nothing until the index is
	 * reset.
	 */
	private static final int[] REW_SPEEDS = new int[] { -2, -4, -8, -16, -32 };
	/**
	 * Fast-forward speeds in press order, indexed by fastForwardIndex in the same way.
	 */
	private static final int[] FF_SPEEDS = new int[] { 2, 4, 8, 16, 32 };

	public RoundRectangleImageView posterImage;
	public ProgressBar seekBar;
	public TextView currentTimeText;
	public TextView durationText;
	public ImageView chapterButton;
	public ImageView rewindButton;
	public ImageView volumeButton;
	public ImageView playPauseView;
	public ImageView stopButton;
	public ImageView fastForwardButton;
	public ImageView settingsButton;
	/**
	 * Written only by setActionButton, and setControlsEnabled dereferences it without a check.
	 */
	private ImageButton actionButton4;

	public TextView messageText2;
	public View loadingView;

	private TextView statusText;
	private TextView titleView;
	public View gradientView;
	static LinearLayout controlsLayout;

	private RelativeLayout volumeLayout;
	private ImageButton volumeUpButton;
	private ImageButton volumeDownButton;
	private ImageButton volumeCloseButton;

	private LinearLayout menuButton;
	private LinearLayout backButton;

	private String posterUrl;
	private String backdropUrl;

	String title;
	private String resolution;

	String filePath;
	String currentUrl;
	private int tvShowId;
	private int libraryId;
	private int seasonId;
	private int episodeId;

	String serverName;

	private GestureView gestureView;

	/**
	 * Defaults to 1, is overwritten from the playmode extra, and is passed to startPlay.
	 */
	private int playMode = 1;

	/**
	 * Next index into FF_SPEEDS and REW_SPEEDS. Both reset to 0 on play and on a playing report,
	 * and pressing one direction resets the other.
	 */
	int fastForwardIndex = 0;
	int rewindIndex = 0;

	boolean pendingPlay = false;

	int playState = -1;

	/**
	 * Total length in milliseconds, used by SeekBarListener to scale bar units. It stays -1 until
	 * setPlaybackProgress or a server change sets it.
	 */
	long durationMs = -1;
	boolean is3D = false;
	String displayMode = "auto";
	boolean isVmf = false;
	/**
	 * Set when the session ends or is being replaced (error report, index callback, server change)
	 * and cleared when a new connection or playback starts. shouldRelease and destroy read it to
	 * decide whether to release the client.
	 */
	boolean released = false;

	String quality;
	String bitrate;
	int chapterIndex;
	int chapterTotal;

	String fastForwardValue;
	String rewindValue;

	/**
	 * Message 0 is the one-second seek-status tick posted by updateProgress; message 1 carries the
	 * hide animation posted by onPlayItemChanged.
	 */
	final WeakHandler handler3 = new WeakHandler(this);
	private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(
			this);
	SubtitleStylePopup castDialog;
	/**
	 * Shared singleton client; every command, state update and listener registration on this
	 * screen goes through it.
	 */
	BaseClient controller = RenterixPlayerClient.getInstance();

	// ==========================================================================
	// Constructor
	// ==========================================================================

	public PlayToPresenter(FragmentActivity mActivity, Handler mHandler) {
		super(mActivity, mHandler);

		// Registers this presenter for the client's int, status, media-info, ready and config
		// callbacks.
		controller.setIntListener((IntListener) this);
		controller.config = this;
		controller.setStatusListener((PlayerStatusListener) this);

		controller.setStateListener((MediaInfoFilter) this);
		controller.setPlayCallback((ReadyListener) this);

		// Posters are cached in memory and on disk, downsampled by powers of two, and decoded as
		// RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	private DisplayImageOptions displayOptions;

	public void release() {
		if (controller != null) {
			controller.release();
		}
	}

	/**
	 * Clears released and marks state 5 before connecting. Controls stay hidden and disabled until
	 * a later callback enables them. mode is passed to connect unchanged.
	 */
	public void playUrl(String url, int mode) {
		currentUrl = url;
		setControlsEnabled(false);
		controlsLayout.setVisibility(View.GONE);

		released = false;

		playState = 5;
		controller.connect(url, mode);
	}

	public void setPendingPlay(boolean pendingPlay) {
		this.pendingPlay = pendingPlay;
	}

	/**
	 * Missing ids default to -1 and a missing library id defaults to 1. The app listener
	 * registered at the end is removed again in destroy.
	 */
	public void readIntentExtras() {
		Intent intent = activity.getIntent();
		posterUrl = intent.getStringExtra("poster_url_key");
		backdropUrl = intent.getStringExtra("backdrop_url_key");
		title = intent.getStringExtra("title_key");
		filePath = intent.getStringExtra("file_key");
		resolution = intent.getStringExtra("resolution_key");

		tvShowId = intent.getIntExtra("idTVshow", -1);
		libraryId = intent.getIntExtra("idLib", 1);
		seasonId = intent.getIntExtra("season_id", -1);
		episodeId = intent.getIntExtra("episode_id", -1);
		playMode = intent.getIntExtra("playmode", 1);

		serverName = intent.getStringExtra("serverName");

		VMSApp.getInstance().addListener(this);
	}

	public void bindViews12(View rootView) {
		messageText2 = (TextView) rootView.findViewById(R.id.message2);
		posterImage = (RoundRectangleImageView) rootView
				.findViewById(R.id.posterImage);
		FrameLayout headerLayout = (FrameLayout) rootView.findViewById(R.id.headerLayout);
		// The header image is optional: an OutOfMemoryError while decoding is caught and the
		// header keeps its default background.
		try {
			Bitmap bitmap = BitmapUtils.decodeResource(activity,
					R.drawable.greenscreen_back2_new);
			Drawable drawable = new BitmapDrawable(
					activity.getResources(), bitmap);
			headerLayout.setBackgroundDrawable(drawable);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		seekBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		currentTimeText = (TextView) rootView.findViewById(R.id.currentTimeText);
		durationText = (TextView) rootView.findViewById(R.id.durationText);
		chapterButton = (ImageView) rootView.findViewById(R.id.playtomChapter);
		rewindButton = (ImageView) rootView.findViewById(R.id.playtomRewind);
		volumeButton = (ImageView) rootView.findViewById(R.id.playtomVolume);
		playPauseView = (ImageView) rootView.findViewById(R.id.playtomPlayPause);
		stopButton = (ImageView) rootView.findViewById(R.id.playtomStop);
		fastForwardButton = (ImageView) rootView
				.findViewById(R.id.playtomFastForward);
		settingsButton = (ImageView) rootView.findViewById(R.id.playtomSettings);
		statusText = (TextView) rootView.findViewById(R.id.statusText);
		volumeLayout = (RelativeLayout) rootView
				.findViewById(R.id.menu_volume_layout);
		volumeUpButton = (ImageButton) rootView.findViewById(R.id.menu_volume_up);
		volumeCloseButton = (ImageButton) rootView
				.findViewById(R.id.menu_volume_close);
		volumeDownButton = (ImageButton) rootView
				.findViewById(R.id.menu_volume_down);
		controlsLayout = (LinearLayout) rootView.findViewById(R.id.controlsLayout);
		controlsLayout.setVisibility(View.GONE);
		gradientView = rootView.findViewById(R.id.gradientView);
		// Three alpha colours drawn from bottom to top form the gradient overlay.
		final int[] colors = {
				activity.getResources().getColor(R.color.one_alpha),
				activity.getResources().getColor(R.color.one_alpha2),
				activity.getResources().getColor(R.color.one_alpha3) };
		GradientDrawable drawable = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, colors);
		gradientView.setBackgroundDrawable(drawable);

		loadingView = rootView.findViewById(R.id.loading);
		chapterButton.setOnClickListener(this);
		rewindButton.setOnClickListener(this);
		volumeButton.setOnClickListener(this);
		playPauseView.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		fastForwardButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		volumeLayout.setOnClickListener(this);
		volumeUpButton.setOnClickListener(this);
		volumeCloseButton.setOnClickListener(this);
		volumeDownButton.setOnClickListener(this);
		// The bar works in 1000 units, the scale setPlaybackProgress and SeekBarListener convert
		// with. Only a real SeekBar gets the drag listener.
		if (seekBar != null) {
			if (seekBar instanceof SeekBar) {
				SeekBar seeker = (SeekBar) seekBar;
				seeker.setOnSeekBarChangeListener(seekListener);
			}
			seekBar.setMax(1000);
		}
		seekBar.setProgress(0);
		menuButton = (LinearLayout) rootView.findViewById(R.id.menu_button);
		menuButton.setOnClickListener(this);
		backButton = (LinearLayout) rootView.findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		gestureView = (GestureView) rootView.findViewById(R.id.gesturelayout);
		gestureView.setGestureListener(new GestureKeyListener(this));

		ImageView tipImage = (ImageView) rootView.findViewById(R.id.gesture_tip);
		// The tip stays visible on each screen until its click listener stores 1 under
		// gesture_tip.
		if (PreferenceStore.getInt("gesture_tip", 0) == 0) {
			Bitmap bitmap = BitmapUtils.decodeResource(activity,
					R.drawable.gesture_tip);
			tipImage.setImageBitmap(bitmap);
			tipImage.setVisibility(View.VISIBLE);
		} else {
			tipImage.setVisibility(View.GONE);
		}
		tipImage.setOnClickListener(new GestureTipClickListener(this, tipImage));
	}

	/**
	 * Passes the values gathered from the last status report to the settings activity, with
	 * request code 0.
	 */
	public void openPlayToSettings() {
		Intent intent = new Intent(activity,
				PlayToVideoSettingDialog.class);
		intent.putExtra("ext.is3d", is3D);
		intent.putExtra("key_isquality", true);
		intent.putExtra("ext.displaymode", displayMode);
		intent.putExtra("key_chapter", chapterIndex);
		intent.putExtra("key_chapter_total", chapterTotal);
		intent.putExtra("key_quality", quality);
		intent.putExtra("key_bitratey", bitrate);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void onEvent(EventMessage eventMessage) {
		String key = eventMessage.getAction();
		// Either network-loss event ends the screen through finishWithResult with play set to
		// true.
		if ("resfresh.not.networK".equals(key)
				|| "refresh.no.wifi.network".equals(key)) {
			finishWithResult(true);
		}
	}

	@Override
	public void show2() {
		super.show2();
	}

	@Override
	public void hide() {
		super.hide();
	}

	public static void noOp() {
	}

	/**
	 * Removes both handler messages first so no tick or hide animation runs after teardown. The
	 * client is released only in states 5, 6, 3 or 4 or when the released flag is set. After a
	 * stop (3) the release waits 500 ms; otherwise it is posted with no delay.
	 */
	public final void destroy() {
		handler3.removeMessages(1);
		handler3.removeMessages(0);

		VMSApp.getInstance().removeListener(this);

		if ((playState == 5)
				|| (playState == 3)
				|| (playState == 6)
				|| (playState == 4)
				|| released) {
			Logger.debug("onDestroy release" + playState);
			if (controller != null) {
				long releasePlayerDelayDuration = 0;
				if (playState == 3) {
					releasePlayerDelayDuration = 500;
				}
				handler3.postDelayed(new ReleasePlayerRunnable(this),
						releasePlayerDelayDuration);
			}
		}
	}

	@Override
	public void onError2(Exception se, String segmentUrl) {

	}

	@Override
	public void onClick(View view3) {
		switch (view3.getId()) {
		case R.id.playtomPlayPause:
			// In the error state the button retries by starting playback again instead of
			// toggling.
			if (playState == 4) {
				startRemotePlayback();
			} else {
				Logger.debug("playPause" + playState);
				boolean paused = false;
				// Only state 0 counts as playing; any other state, paused included, sends play.
				if (playState == 0) {
					paused = true;
				}

				if (paused) {
					controller.sendCommand("pause", null);
					playState = 1;
					controller.setPlayState(playState);
					playPauseView.setImageResource(R.drawable.playto_play);
				} else {
					controller.sendCommand("play", null);
					playState = 0;
					controller.setPlayState(playState);
					playPauseView.setImageResource(R.drawable.playto_pause);

					// Resuming play drops the trick-play position, so the next ff or rew starts
					// from the slowest speed.
					fastForwardIndex = 0;
					rewindIndex = 0;
					fastForwardValue = null;
					rewindValue = null;
				}
			}
			break;
		case R.id.playtomStop:
			finishWithResult(false);
			break;
		case R.id.playtomFastForward:
			fastForward();
			break;
		case R.id.playtomRewind:

			// continue from the speed the player currently reports
			if (!TextUtils.isEmpty(rewindValue)) {
				try {
					int step = (int) Float.parseFloat(rewindValue);
					for (int i = 0; i < REW_SPEEDS.length; i++) {
						if (step == REW_SPEEDS[i]) {
							rewindIndex = i + 1;
							break;
						}
					}
				} catch (NumberFormatException ignored) {
				}
			}

			// After -32 the index equals the array length and further presses are ignored.
			// Starting a rewind resets the fast-forward index.
			if (rewindIndex < REW_SPEEDS.length) {
				int speed = REW_SPEEDS[rewindIndex++];
				controller.sendCommand("rew", String.valueOf(speed));
				fastForwardIndex = 0;

				Logger.debug("REW: " + speed);
			}
			break;
		case R.id.playtomChapter:
			// The selection goes to PlayToSelectListener, which switches device or falls back to
			// local playback.
			PlayToDialog dialog = new PlayToDialog(activity);
			dialog.setListener(new PlayToSelectListener(this));
			dialog.showDevices(currentUrl);
			break;
		case R.id.playtomSettings:
			openPlayToSettings();
			break;
		case R.id.playtomVolume:
			volumeLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.menu_volume_layout:
			volumeLayout.setVisibility(View.GONE);
			break;
		case R.id.menu_volume_close:
			volumeLayout.setVisibility(View.GONE);
			break;
		case R.id.menu_volume_up:
			controller.sendCommand("volume", "volume.up");
			break;
		case R.id.menu_volume_down:
			controller.sendCommand("volume", "volume.down");
			break;
		case R.id.back_button:
			// Android key code of BACK
			controller.sendCommand("key", "4");
			break;
		case R.id.menu_button:
			// Android key code of MENU
			controller.sendCommand("key", "82");
			break;
		}
	}

	/**
	 * Mirrors the rewind branch of onClick using FF_SPEEDS. Example: fastForwardValue "4" matches
	 * index 1, the index becomes 2, and 8 is sent. The rewind index is reset.
	 */
	private void fastForward() {
		if (!TextUtils.isEmpty(fastForwardValue)) {
			try {
				int step = (int) Float.parseFloat(fastForwardValue);
				for (int i = 0; i < FF_SPEEDS.length; i++) {
					if (step == FF_SPEEDS[i]) {
						fastForwardIndex = i + 1;
						break;
					}
				}
			} catch (NumberFormatException e) {
			}
		}
		if (fastForwardIndex < FF_SPEEDS.length) {
			int speed = FF_SPEEDS[fastForwardIndex++];
			controller.sendCommand("ff", String.valueOf(speed));

			rewindIndex = 0;

			Logger.debug("FF: " + speed);
		}
	}

	/**
	 * Expects PlaybackState to hold a current session, since getIp is called on it directly. The
	 * session's address and ports, together with the extras from readIntentExtras, go to
	 * startPlay. State 6 is stored and mirrored to the client before the call.
	 */
	final void startRemotePlayback() {
		Server currentSession = PlaybackState.getInstance()
				.getCurrentSession();

		final String host = currentSession.getIp();
		final int port = currentSession.getPort();
		final String webPort = currentSession.getVtxPort();
		final String tcpPort = currentSession.getTcpPort();
		String serverName = currentSession.getName();
		String serverDomian = currentSession.getDomain();

		String fashion = android.os.Build.MODEL;
		if ((fashion.equals(android.os.Build.BRAND))
				|| (fashion.contains(android.os.Build.BRAND))) {

		} else {
			StringBuilder builder = new StringBuilder(fashion)
					.append("-");
			builder.append(android.os.Build.BRAND);
		}

		released = false;

		playState = 6;
		controller.setPlayState(playState);

		controller
				.startPlay(filePath, title, serverName, serverDomian, host, port,
						resolution, seasonId, episodeId, tvShowId, posterUrl,
						backdropUrl, playMode, this.serverName, webPort,
						tcpPort, libraryId);
	}

	/**
	 * Removes both handler messages, marks state 3, stops and disconnects the client, and finishes
	 * with result 99. showVD is returned under the play extra.
	 */
	void finishWithResult(boolean showVD) {
		handler3.removeMessages(1);
		handler3.removeMessages(0);

		playState = 3;
		controller.setPlayState(playState);
		controller.stop();
		if (controller != null) {
			controller.disconnect();
		}

		Intent intent = new Intent();
		intent.putExtra("play", showVD);
		activity.setResult(99, intent);
		activity.finish();
	}

	@Override
	public void onDisconnected() {
		// A disconnect re-enables the controls and immediately asks the client to start playback
		// again.
		activity.runOnUiThread(new ShowControlsRunnable(this));
	}

	@Override
	public void onIndex(int type) {
		// Sets released before the UI task is queued, so shouldRelease returns true even while the
		// task is still pending.
		released = true;
		activity.runOnUiThread(new EmptyStateTask(this));
	}

	public void loadPoster() {
		// The poster URL is passed through ImageUrlBuilder and then loaded into the rounded poster
		// view with the cached options.
		String localUrl = ImageUrlBuilder.build(posterUrl);
		ImageLoader.getInstance().displayImage(localUrl, this.posterImage, displayOptions);
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
		// Needs readIntentExtras first; otherwise the title is null.
		titleView.setText(title);
	}

	@Override
	public SeekStatusRequest filter(SeekStatusRequest media) {
		activity.runOnUiThread(new ProgressTask(this, media));
		return media;
	}

	@Override
	public void onReady() {
		// Starts the one-second seek-status tick before queueing the UI init task.
		updateProgress();
		activity.runOnUiThread(new InitTask(this));
	}

	@Override
	public void onStatus(PlayerStatus info) {
		activity.runOnUiThread(new PlayStateRunnable(this, info));
	}

	/**
	 * Each call requests a status and schedules message 0 one second later; removing message 0
	 * cancels the pending tick.
	 */
	final void updateProgress() {
		controller.requestSeekStatus();
		handler3.sendEmptyMessageDelayed(0, 1000);
	}

	public void setActionButton(ImageButton actionButton4) {
		this.actionButton4 = actionButton4;
	}

	/**
	 * Toggles the transport buttons and the injected action button. The volume sub-buttons, back,
	 * menu and the gesture surface are not affected.
	 */
	public void setControlsEnabled(boolean enabled) {
		playPauseView.setEnabled(enabled);
		stopButton.setEnabled(enabled);
		fastForwardButton.setEnabled(enabled);
		rewindButton.setEnabled(enabled);
		volumeButton.setEnabled(enabled);
		settingsButton.setEnabled(enabled);
		actionButton4.setEnabled(enabled);
	}

	/**
	 * Kept in castDialog so that a stop report can dismiss it before the activity finishes.
	 */
	public void showCastDialog() {
		castDialog = new SubtitleStylePopup(
				activity);
		castDialog.showAt(posterImage);
	}

	/**
	 * Handles two cases. A server IP different from the current session resets the screen, but
	 * only when the controls are hidden. A different file path on the same server refreshes the
	 * poster and title. If neither differs, filePath takes the new path, which is how an empty
	 * filePath gets its first value.
	 */
	public void onPlayItemChanged(String serverIp, String newFilePath,
			String newTitle, String newPosterUrl) {
		Server currentSession = PlaybackState.getInstance()
				.getCurrentSession();
		String currentUrl = currentSession == null ? null : currentSession.getIp();

		// Example: an empty session IP and a filePath equal to newFilePath make both sides false,
		// so the final else runs.
		if (!TextUtils.isEmpty(currentUrl) && !currentUrl.equals(serverIp)
				|| !TextUtils.isEmpty(filePath) && !filePath.equals(newFilePath)) {
			if (!TextUtils.isEmpty(currentUrl) && !currentUrl.equals(serverIp)) {
				// After this reset the controls are visible, so later reports with the new IP skip
				// straight to the return below.
				if (controlsLayout.getVisibility() != View.VISIBLE) {
					released = true;
					this.currentUrl = null;

					handler3.removeMessages(0);

					if (controller != null) {
						controller.reset();
					}

					durationMs = 0;
					seekBar.setProgress(0);
					String timeStr = StringUtils.formatDuration(0);
					if (currentTimeText != null) {
						currentTimeText.setText(timeStr);
					}
					if (durationText != null) {
						durationText
								.setText(StringUtils.formatDuration(0));
					}
					String msg = resources.getString(R.string.connecting_to);
					statusText.setText(msg);

					controlsLayout.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(
							activity, R.anim.tip_quit_show);
					animation.setDuration(1000);
					animation.setFillEnabled(true);
					animation.setFillAfter(true);
					controlsLayout.startAnimation(animation);

					Animation localAnimation2 = AnimationUtils
							.loadAnimation(activity, R.anim.tip_quit_hide);
					Message msg2 = new Message();
					msg2.obj = localAnimation2;
					msg2.what = 1;
					// Message 1 carries the hide animation and fires after 5 s, well after the 1 s
					// show animation has finished.
					handler3.sendMessageDelayed(msg2, 5000L);
				}
				return;
			}

			// A new path that starts with the current one, such as "/a/b" after "/a", keeps the
			// poster. filePath itself is not updated in this branch.
			if (newFilePath == null || !newFilePath.startsWith(filePath)) {
				this.posterUrl = newPosterUrl;
				loadPoster();
				if (titleView != null) {
					titleView.setText(newTitle);
				}
			}
		} else {
			filePath = newFilePath;
		}
	}

	/**
	 * Only volume up and volume down are forwarded; other key codes are ignored.
	 */
	public void handleVolumeKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			controller.sendCommand("volume", "volume.up");
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			controller.sendCommand("volume", "volume.down");
			break;
		}
	}

	/**
	 * Uses the same state set as destroy. Once set, the flag stays true until playUrl,
	 * startRemotePlayback or switchToPlayUrl clears it.
	 */
	public boolean shouldRelease() {
		if ((playState == 5)
				|| (playState == 6)
				|| (playState == 3)
				|| (playState == 4)
				|| released) {
			released = true;
		}
		return released;
	}

	/**
	 * Clears the progress of a file that is no longer played: the progress ticks stop and the bar
	 * returns to 0.
	 */
	void resetState() {
		handler3.removeMessages(0);
		seekBar.setProgress(0);
	}

	void setPlaybackProgress(long total, long position) {
		if (total > 0) {
			durationMs = total;
			// Example: a total of 120000 ms and a position of 30000 ms give 250 of 1000. A zero or
			// negative total leaves the bar and labels unchanged.
			long progress = (1000 * position) / total;
			seekBar.setProgress((int) progress);

			String timeStr = StringUtils.formatDuration(position);

			if (currentTimeText != null) {
				currentTimeText.setText(timeStr);
			}

			if (durationText != null) {
				durationText.setText(StringUtils.formatDuration(total));
			}
		}
	}

	void switchToPlayUrl(String url, int port, String name) {
		// Resets the client, cancels both messages, and restores the default 3D and display mode
		// before reconnecting. The port is passed on as playUrl's mode argument.
		this.controller.reset();
		handler3.removeMessages(1);
		handler3.removeMessages(0);
		is3D = false;
		displayMode = "auto";
		seekBar.setProgress(0);

		messageText2.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

		released = false;

		this.serverName = name;
		// State 5 is mirrored to the client here, which playUrl itself does not do.
		playState = 5;
		controller.setPlayState(playState);
		playUrl(url, port);
	}

	/**
	 * Prefers the name from the intent or the last device switch and falls back to the client's
	 * name. That name replaces the | placeholder in the string resource. With no name, the loading
	 * view stays as it is.
	 */
	void showServerName() {
		String serverName = this.serverName;
		if (TextUtils.isEmpty(serverName)) {
			serverName = this.controller.getServerName();
		}
		if (!TextUtils.isEmpty(serverName)) {
			this.loadingView.setVisibility(View.GONE);
			this.messageText2.setVisibility(View.VISIBLE);
			String msg = resources.getString(R.string.connectint_device);
			msg = msg.replace("|", serverName);
			this.messageText2.setText(msg);
		}
	}

}
