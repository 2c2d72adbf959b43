/*
 * Passes the end of the splash video on to SplashActivity.startServices, so finishing playback
 * moves startup forward.
 */
package renterix.me.vms.ui.activity;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final SplashActivity activity;

    PlaybackCompletionListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.startServices();
    }
}
