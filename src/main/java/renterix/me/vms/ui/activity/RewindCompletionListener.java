/*
 * On playback completion, seeks the finished MediaPlayer back to position 0 without starting it
 * again, so the next start plays from the beginning.
 */
package renterix.me.vms.ui.activity;

import android.media.MediaPlayer;

/**
 * Rewinds to the start when playback completes; restarting is left to the player.
 */
final class RewindCompletionListener implements MediaPlayer.OnCompletionListener {
	final ScanQRCodeActivity activity;

	RewindCompletionListener(ScanQRCodeActivity scanQRCodeActivity) {
		this.activity = scanQRCodeActivity;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		player.seekTo(0);
	}

}
