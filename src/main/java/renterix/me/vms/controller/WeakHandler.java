/*
 * Handles PlayToPresenter messages through a weak reference, so a queued message does not keep the
 * presenter alive. what 0 requests a progress update. what 1 runs the Animation passed in obj on
 * the static controls layout for one second and keeps its end state. what 2 releases the
 * presenter. Cases 0 and 2 do nothing once the presenter is gone; case 1 does not need the
 * presenter because the layout is static.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * 弱引用处理handler
 * 
 */
final class WeakHandler extends Handler {
	private final WeakReference<PlayToPresenter> controllerRef;

	public WeakHandler(PlayToPresenter controller) {
		this.controllerRef = new WeakReference<PlayToPresenter>(controller);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		PlayToPresenter controller = controllerRef.get();
		switch (msg.what) {
		case 0:
			if (controller != null) {// 更新进度
				controller.updateProgress();
			}
			break;
		case 1: {
			// For what 1, msg.obj must hold an Animation, because it is cast without a check.
			Animation animation = (Animation) msg.obj;
			animation.setDuration(1000);
			animation.setFillEnabled(true);
			animation.setFillAfter(true);
			PlayToPresenter.controlsLayout.startAnimation(animation);
		}
			break;
		case 2:
			if (controller != null) {
				controller.release();
			}
			break;
		}
	}
}
