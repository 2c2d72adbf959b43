/*
 * Turns touch gestures on the player into calls on PlayerGestureController. A confirmed single tap
 * toggles the controls, and a double tap pauses or resumes the video. A scroll is classed by where
 * it starts and its slope: a vertical drag on the right half sets volume, one on the left half
 * sets brightness, and a horizontal drag longer than a centimetre seeks. The listener reads and
 * writes the controller's package-private fields. gestureMode latches the first kind chosen (110
 * seek, 111 brightness, 112 volume) until the controller's ACTION_UP sets it back to -1, so one
 * drag never switches kind midway.
 */
package renterix.me.vms.controller;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import renterix.me.phone.R;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.ScreenUtils;

//手势监听
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * 单指单击
	 */
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		Logger.debug("GestureController","onSingleTapConfirmed");
		// Visible controls are hidden at once and their pending hide is dropped; otherwise they
		// are shown.
		if (controller.controlsShown) {
			controller.cancelHideTimer();
			controller.hideControls();
			if (controller.isLandscape()) {
				controller.setSystemUiHidden(false);
			}
		} else {
			controller.scheduleHide();
			if (controller.isLandscape()) {
				controller.setSystemUiHidden(true);
				// In locked landscape only the unlock button appears, and the hide scheduled just
				// above stays pending.
				if (PlayerGestureController.isScreenLocked()) {
					controller.unlockButton.setVisibility(View.VISIBLE);
				} else {
					controller.cancelHideTimer();
					controller.showControls();
					controller.scheduleHide();
				}
			} else {
				// In portrait the cancel removes the hide scheduled above, so the controls stay
				// until the next tap.
				controller.cancelHideTimer();
				controller.showControls();
			}
		}
		return true;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// 处理播放器和音频播放器的暂停与播放
		boolean isLocked = PlayerGestureController.isScreenLocked();
		// A double tap does nothing while the screen is locked or gestures are off, but it is
		// still reported as handled.
		if (!isLocked && controller.gestureEnabled) {
			if (!isLocked && controller.videoView != null
					&& controller.videoView.isPlaying()) {
				controller.reportEvent("gesture_double_click_pause");
				controller.videoView.pause();
			} else if (!isLocked && controller.videoView != null) {
				controller.reportEvent("gesture_double_click_play");
				controller.videoView.resume();
			}
		}
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		boolean result = false;
		// 处理播放器和音频播放器的音频和亮度的调节
		boolean isLocked = PlayerGestureController.isScreenLocked();
		if (isLocked || !controller.gestureEnabled) {
			result = false;
		} else if (controller.videoView != null
				&& controller.videoView.getCurrentState() == 1) {
			result = super.onScroll(e1, e2, distanceX, distanceY);
		} else {
			float oldX = e1.getRawX();
			float oldY = e1.getRawY();
			float newY = e2.getRawY();
			float newX = e2.getRawX();
			float dy = oldY - newY;
			float dx = newX - oldX;

			// These are float divisions, so a zero dx or dy gives Infinity or NaN rather than an
			// exception, e.g. dx 0, dy 300 gives rateY Infinity and rateX 0, which counts as
			// vertical; when both are 0, NaN fails every comparison below.
			float rateY = Math.abs(dy / dx);
			float rateX = Math.abs(dx / dy);
			DisplayMetrics metric = new DisplayMetrics();
			controller.activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
			float xdpi = metric.xdpi;
			// Converts pixels to centimetres, e.g. dx 400 px at 400 dpi is 1 inch, or 2.54 cm.
			float distance = dx / xdpi * 2.54f;
			int screenWidth = ScreenUtils.getScreenWidth(controller.activity);
			int screenHeight = ScreenUtils.getScreenHeight(controller.activity);
			int seekBar = (int) controller.activity.getResources().getDimension(
					R.dimen.default_gap);
			// 居右，上下滑,调整音量
			if (oldX > screenWidth / 2 && rateY > 2 && rateX < 0.5) {
				if (controller.gestureMode == -1
						|| controller.gestureMode == 112) {
					controller.gestureMode = 112;
					// dy is positive when the finger moves up; the delta is a fraction of screen
					// height, e.g. 480 px on a 1920 px screen adds a quarter of maxVolume.
					controller.adjustVolume(dy / screenHeight);
				}
			} 
			// 居左，上下滑,调整亮度
			else if (oldX < screenWidth / 2 && rateY > 2 && rateX < 0.5) {
				if (controller.gestureMode == -1
						|| controller.gestureMode == 111) {
					controller.gestureMode = 111;
					controller.adjustBrightness((dy / screenHeight));
				}
			} 
			// 精确左右滑动,显示快进快退
			else if ((oldX < screenWidth && oldY < screenHeight - seekBar)
					|| (oldX > screenWidth && oldY < screenHeight - seekBar)) {
				Logger.debug("test", "x" + dx + "coefy" + rateY + "coefx" + rateX
						+ "ab" + Math.abs(distance));
				//模拟当每次手指移动超过一厘米
				//使用者想要快进或者后退时进行调整快进与退后
				if (Math.abs(distance) > 1 && rateY < 0.5 && rateX > 2) {
					if (controller.gestureMode == -1
							|| controller.gestureMode == 110) {
						controller.gestureMode = 110;
						// A swipe across a quarter of the width gives 0.5, which adjustSeek scales
						// by the video duration.
						controller.adjustSeek(2 * (dx) / screenWidth);
					}
				}

			}
			result = super.onScroll(e1, e2, distanceX, distanceY);
		}
		return result;
	}

	private GestureListener(PlayerGestureController gestureController) {
		this.controller = gestureController;
	}

	GestureListener(PlayerGestureController gestureController, byte ignored) {
		this(gestureController);
	}

	/**
	 * Shared controller whose fields this listener reads and changes directly.
	 */
	final PlayerGestureController controller;
}
