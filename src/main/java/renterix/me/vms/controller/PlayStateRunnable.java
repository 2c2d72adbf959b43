/*
 * Applies one player status report to the presenter on the UI thread. It copies quality, chapter,
 * 3D, display mode and trick-play speeds into the presenter's fields, lets the presenter react to
 * a changed item, and refreshes the server name. It then maps the playState string to a numeric
 * state code, mirrors that code to the client with setPlayState, and updates the play/pause icon,
 * the progress or the error view. A stop report finishes the activity with result 100 unless the
 * presenter is already in error state 4.
 */
package renterix.me.vms.controller;

import android.view.View;

import org.selvevel.lib.rpc.PlaybackInfo;
import org.selvevel.lib.rpc.PlayerStatus;
import renterix.me.phone.R;
import renterix.me.vms.lib.util.Logger;

final class PlayStateRunnable implements Runnable {
    final PlayToPresenter presenter;
    final PlayerStatus playInfo;

    PlayStateRunnable(PlayToPresenter presenter, PlayerStatus playInfo) {
        this.presenter = presenter;
        this.playInfo = playInfo;
    }

    @Override
    public final void run() {
        String state = playInfo.playState;
        // Only the exact request mode vmf sets the flag; a null mode gives false.
        presenter.isVmf = ("vmf".equals(playInfo.requestMode));
        presenter.quality = playInfo.quality;
        presenter.bitrate = playInfo.bitrate;

        Logger.debug("Quality: " + playInfo.requestMode
                + "  " + presenter.quality);

        PlaybackInfo playInfo2 = playInfo.playInfo;
        if (playInfo2 != null) {
            presenter.chapterIndex = playInfo2.chapter;
            presenter.chapterTotal = playInfo2.chapterTotal;
            presenter.is3D = playInfo2.is3D;
            presenter.displayMode = playInfo2.displayMode;
            // These ff and rew strings are what fastForward and the rewind click parse, so they
            // continue from the speed the player reports.
            presenter.fastForwardValue = playInfo2.ff;
            presenter.rewindValue = playInfo2.rew;

            PlayToPresenter presenter = this.presenter;
            String str = playInfo2.deviceName;
            // The presenter compares host and file with the current session and either resets the
            // screen or refreshes the poster and title.
            presenter.onPlayItemChanged(playInfo2.host, playInfo2.file,
                    playInfo2.title, playInfo2.thumbnail);
        }
        presenter.showServerName();

        if ("prepare".equals(state)) {
            Logger.debug("playState:PREPARE");
            // State 7 is used only for prepare, and the play/pause icon is left unchanged.
            presenter.playState = 7;

            presenter.controller.setPlayState(presenter.playState);
        } else if ("loading".equals(state)) {
            // Loading and playing share state 0, so a play/pause tap in either state sends pause.
            presenter.playState = 0;
            presenter.controller.setPlayState(presenter.playState);

            Logger.debug("playState:LOADING");
            presenter.playPauseView.setImageResource(R.drawable.playto_pause);
        } else if ("playing".equals(state)) {
            Logger.debug("playState:PLAYING");

            presenter.playState = 0;
            presenter.controller.setPlayState(presenter.playState);

            presenter.playPauseView.setImageResource(R.drawable.playto_pause);
            // Once normal playback resumes, the next ff or rew press starts again from the slowest
            // speed.
            presenter.fastForwardIndex = 0;
            presenter.rewindIndex = 0;
            presenter.fastForwardValue = null;
            presenter.rewindValue = null;
            PlayToPresenter.postEvent("refresh.playto.status", playInfo);
        } else if ("pause".equals(state)) {
            Logger.debug("playState:PAUSE");
            presenter.playState = 1;
            presenter.controller.setPlayState(presenter.playState);

            presenter.playPauseView.setImageResource(R.drawable.playto_play);

            PlaybackInfo info = playInfo.playInfo;
            if (info != null) {
                long total = info.duration;
                long position = info.position;
                // While paused, the reported duration and position are drawn directly onto the bar
                // and the time labels.
                presenter.setPlaybackProgress(total, position);
            }
            PlayToPresenter.postEvent("refresh.playto.status", playInfo);
        } else if ("error".equals(state)) {
            Logger.debug("playState:ERROR");
            // Cancels the pending progress tick, so the poll does not continue after the failure.
            presenter.handler3.removeMessages(0);

            presenter.playState = 4;
            presenter.controller.setPlayState(presenter.playState);

            presenter.loadingView.setVisibility(View.GONE);
            presenter.messageText2.setVisibility(View.VISIBLE);
            presenter.messageText2.setText(R.string.error_cant_play);
            // Every control is disabled except play/pause, whose click in state 4 calls
            // startRemotePlayback to retry.
            presenter.setControlsEnabled(false);
            presenter.playPauseView.setEnabled(true);
            presenter.released = true;
        } else if ("stop".equals(state)) {
            // A stop that follows an error is ignored, which keeps the error message and the retry
            // button on screen instead of closing.
            if (presenter.playState == 4) {
                return;
            }
            presenter.playState = 3;
            presenter.controller.setPlayState(presenter.playState);
            PlayToPresenter.postEvent("refresh.playto.close", null);
            Logger.debug("playState:STOP");

            if (presenter.castDialog != null) {
                presenter.castDialog.dismiss();
            }
            presenter.handler3.removeMessages(0);
            // Result 100 marks a stop reported by the player; finishWithResult uses 99.
            presenter.activity.setResult(100);
            presenter.activity.finish();
        }
    }
}
