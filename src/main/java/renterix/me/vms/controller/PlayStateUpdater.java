/*
 * Applies one reported player status to MovieBarController on the UI thread. It first hides the
 * spinner and shows a status line built from the title. It then maps the status string to a
 * numeric playState and passes that value to the player client. Error and stop both mark the
 * controller as errored; error ends the poll and replaces the status line, while stop ends the
 * poll and closes the activity unless an error was already recorded.
 */
package renterix.me.vms.controller;

import android.view.View;

import org.selvevel.lib.rpc.PlayerStatus;
import org.selvevel.libvdmlog.VDMLog;

import renterix.me.phone.R;
import renterix.me.vms.lib.util.Logger;

final class PlayStateUpdater implements Runnable {
	private final MovieBarController owner;
	private final PlayerStatus state;

	PlayStateUpdater(MovieBarController movieBarPlayController, PlayerStatus status) {
		owner = movieBarPlayController;
		state = status;
	}

	@Override
	public void run() {
		String playStateStr = state.playState;
		// 隐藏spinner
		owner.loadingView.setVisibility(View.GONE);
		owner.statusText.setVisibility(View.VISIBLE);

		// Every "|" in the movie_enter_play template becomes titleName, which bindMedia sets; a
		// template "Now playing |" with title "Up" gives "Now playing Up".
		String prepareString = owner.resources
				.getString(R.string.movie_enter_play).replace("|", owner.titleName);
		owner.statusText.setText(prepareString);

		// A string other than the six handled here leaves playState unchanged and shows only the
		// text above.
		if ( "prepare".equals(playStateStr) ){ // 准备
			Logger.debug("playState:PREPARE");
			owner.playState = 7;
			owner.player.setPlayState(owner.playState);
		}else if ( "loading".equals(playStateStr) ){ // 加载
			owner.playState = 2;
			owner.player.setPlayState(owner.playState);
			Logger.debug("playState:LOADING");
		}else if ( "playing".equals(playStateStr) ){ // 播放中
			Logger.debug("playState:PLAYING");
			owner.playState = 0;
			owner.player.setPlayState(owner.playState);
		}else if ( "pause".equals(playStateStr) ){ // 暂停
			Logger.debug("playState:PAUSE");
			owner.playState = 1;
			owner.player.setPlayState(owner.playState);
		}else if ( "error".equals(playStateStr) ){ // 错误出现
			owner.hasError = true;
			Logger.debug("playState:ERROR");
			VDMLog.logMessage("MovieBarPlayController play error");
			// Stops the seek poll so no further seek-status requests follow the error.
			owner.uiHandler.removeMessages(0);
			owner.playState = 4;	
			owner.player.setPlayState(owner.playState);
			
			owner.loadingView.setVisibility(View.GONE);
			owner.statusText.setVisibility(View.VISIBLE);
			owner.statusText.setText(R.string.video_play_error);
		}else if ( "stop".equals(playStateStr) ){ // 停止播放
			// Set for every stop, including a normal end, so isErrored reports true afterwards.
			owner.hasError = true;
			// A stop after an error keeps playState 4 and leaves the activity open with the error
			// text.
			if(owner.playState != 4){
				owner.playState = 3;	// 播放停止
				owner.player.setPlayState(owner.playState);
				owner.uiHandler.removeMessages(0);
				// 关闭当前界面
				owner.activity.finish();

				VDMLog.logMessage("MovieBarPlayController play stop");
				Logger.debug("playState:STOP");
			}
		}
	}
}
