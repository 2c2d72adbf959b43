/*
 * Sends a failed splash video down the same path as a finished one, so a playback error never
 * stalls startup.
 */
package renterix.me.vms.ui.activity;

import android.media.MediaPlayer;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final SplashActivity activity;

    PlaybackErrorListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        this.activity.startServices();
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener, which would run startServices a second time.
        return true;
    }
}
