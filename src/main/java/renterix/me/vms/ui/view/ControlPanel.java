/*
 * Drives the player's bottom bar. init finds the views and wires the seek bar and play button, and
 * it must run before the other view methods. show starts a once-a-second progress loop on the main
 * handler, which hide and release stop. A drag sets seeking so the loop stops writing to the bar
 * until the finger lifts.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.selvevel.player.RenterixVideoView;

import renterix.me.vms.R;
import renterix.me.vms.controller.PlayerGestureController;
import renterix.me.vms.lib.util.StringUtils;

/**
 * The player's bottom bar: play/pause, the seek bar (0..1000 of the duration) with the elapsed and
 * total time, and the screen size button. While shown it follows the player once a second; a drag
 * on the bar seeks the player when the finger is lifted.
 */
public final class ControlPanel implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

	/**
	 * Bar resolution: position maps to progress as position * 1000 / duration.
	 */
	private static final int SEEK_MAX = 1000;

	private final Handler handler = new Handler();
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			// Reposts itself, so nothing but removeCallbacks stops the loop.
			handler.postDelayed(this, 1000);
		}
	};

	private Activity activity;
	private RenterixVideoView videoView;
	private PlayerGestureController gestureController;
	private View bottomBar;
	private ImageButton playButton;
	private ImageButton sizeButton;
	private SeekBar seekBar;
	private TextView currentTime;
	private TextView totalTime;
	/**
	 * Defaults to true, so the size button shows until setLandscape(false) is called.
	 */
	private boolean landscape = true;
	private String screenMode;
	/** True while the bar is dragged, so the player's position does not move it meanwhile. */
	boolean seeking = false;

	public ControlPanel(Activity activity) {
		this.activity = activity;
	}

	public final void init(Activity activity) {
		this.activity = activity;
		bottomBar = activity.findViewById(R.id.bottomBar);
		playButton = (ImageButton) activity.findViewById(R.id.display_controller_controls_play_button);
		sizeButton = (ImageButton) activity.findViewById(R.id.display_controller_controls_play_size_button);
		seekBar = (SeekBar) activity.findViewById(R.id.seek);
		currentTime = (TextView) activity.findViewById(R.id.display_controller_controls_current_time);
		totalTime = (TextView) activity.findViewById(R.id.display_controller_controls_total_time);
		seekBar.setMax(SEEK_MAX);
		seekBar.setOnSeekBarChangeListener(this);
		playButton.setOnClickListener(this);
	}

	public final void setVideoView(RenterixVideoView videoView) {
		this.videoView = videoView;
	}

	public final void setGestureController(PlayerGestureController gestureController) {
		this.gestureController = gestureController;
	}

	/** The size button's clicks go to the screen's own listener (full screen or lock). */
	public final void setOnClickListener(View.OnClickListener listener) {
		// Must follow init, because sizeButton is null before it.
		sizeButton.setOnClickListener(listener);
	}

	public final void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	public final void setScreenMode(String mode) {
		this.screenMode = mode;
	}

	/** In landscape the bar spans the screen; in portrait it follows the video's frame. */
	public final void applyLandscapeLayout() {
		// Only makes the bar visible; the landscape flag is not read here.
		bottomBar.setVisibility(View.VISIBLE);
	}

	/** In landscape the size button locks the screen, so it stays shown with the controls. */
	public final void applyLandscapeButtons() {
		sizeButton.setVisibility(landscape ? View.VISIBLE : View.GONE);
	}

	public final void refreshLayout() {
		bottomBar.requestLayout();
	}

	public final void setControlsEnabled(boolean enabled) {
		playButton.setEnabled(enabled);
		seekBar.setEnabled(enabled);
		if (enabled) {
			updateProgress();
		}
	}

	public final void show() {
		bottomBar.setVisibility(View.VISIBLE);
		// Removing first keeps a repeated show from running two loops.
		handler.removeCallbacks(progressUpdater);
		handler.post(progressUpdater);
	}

	public final void hide() {
		bottomBar.setVisibility(View.GONE);
		handler.removeCallbacks(progressUpdater);
	}

	public final void onSeekComplete() {
		// Lets the loop write again and redraws at once with the new position.
		seeking = false;
		updateProgress();
	}

	public final void release() {
		handler.removeCallbacks(progressUpdater);
		// After release, updateProgress, onClick and onProgressChanged return without acting,
		// because each checks videoView for null.
		videoView = null;
	}

	/** Reading the position also keeps it in the view as the point to resume from. */
	final void updateProgress() {
		if (videoView == null || seeking) {
			return;
		}
		long duration = videoView.getDuration();
		long position = videoView.getCurrentPosition();
		// Multiplies before dividing in long: 30000 ms of 120000 ms gives 30000*1000/120000 = 250,
		// and a duration of 0 or less shows 0.
		seekBar.setProgress(duration > 0 ? (int) (position * SEEK_MAX / duration) : 0);
		currentTime.setText(StringUtils.formatDuration(position));
		totalTime.setText(StringUtils.formatDuration(duration));
		playButton.setSelected(videoView.isPlaying());
	}

	@Override
	public final void onClick(View v) {
		if (videoView == null) {
			return;
		}
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			videoView.resume();
		}
		// Reads isPlaying again rather than flipping the state, so the icon follows what the
		// player actually did.
		playButton.setSelected(videoView.isPlaying());
		// Each tap restarts the auto-hide countdown.
		restartHideTimer();
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser && videoView != null) {
			// Shows the time under the finger while dragging, without seeking; for example,
			// progress 500 of a 90000 ms duration shows 45000 ms.
			currentTime.setText(StringUtils.formatDuration(videoView.getDuration() * progress / SEEK_MAX));
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
		seeking = true;
		if (gestureController != null) {
			gestureController.cancelHideTimer();
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar) {
		if (videoView != null) {
			// Seeks once, on release, to duration * progress / 1000; for example, 250 of 120000 ms
			// seeks to 30000 ms.
			videoView.seekTo(videoView.getDuration() * bar.getProgress() / SEEK_MAX);
		}
		// Cleared even when videoView is null, so the loop is never left blocked.
		seeking = false;
		restartHideTimer();
	}

	private void restartHideTimer() {
		if (gestureController != null) {
			gestureController.cancelHideTimer();
			gestureController.scheduleHide();
		}
	}
}
