/*
 * When the splash video is ready, playback starts at once and HideViewTask is scheduled, so the
 * loading view stays up for about 500 ms after playback begins.
 */
package renterix.me.vms.ui.activity;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final SplashActivity activity;

    VideoPreparedListener(SplashActivity activity) {
        this.activity = activity;
    }

    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.handler.postDelayed(new HideViewTask(this), 500);
        this.activity.videoView.start();
    }
}
