/*
 * Passes a seek-status snapshot's duration and position to PlayToPresenter on the UI thread; a
 * null snapshot does nothing.
 */
package renterix.me.vms.controller;

import org.selvevel.lib.rpc.SeekStatusRequest;

/**
 * 进度任务
 * 
 */
final class ProgressTask implements Runnable {
	final PlayToPresenter controller;
	final SeekStatusRequest info;

	ProgressTask(PlayToPresenter playToPresenter, SeekStatusRequest seekStatusInfo) {
		this.controller = playToPresenter;
		this.info = seekStatusInfo;
	}

	@Override
	public final void run() {
		if (info != null) {
			long duration = info.duration;
			long currentTime = info.position;
			controller.setPlaybackProgress(duration, currentTime);
		}
	}
}
