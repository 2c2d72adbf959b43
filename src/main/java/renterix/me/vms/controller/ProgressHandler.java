/*
 * Polls the remote player's seek position once a second for MovieBarController, with message 0
 * reposting itself after each request.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ProgressHandler extends Handler{
	/**
	 * Weak, so a queued message does not keep a closed controller alive; once it is cleared
	 * nothing reposts and the chain ends.
	 */
	private final WeakReference<MovieBarController> ownerRef;
	public ProgressHandler(MovieBarController movieBarPlayController) {
		ownerRef = new WeakReference<MovieBarController>(movieBarPlayController);
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		MovieBarController owner = ownerRef.get();
		switch (msg.what) {
		case 0:
			// 每秒查询一次播放进度
			if ( null != owner) {
				owner.player.requestSeekStatus();
				owner.uiHandler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		}
	}
};
