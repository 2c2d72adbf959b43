/*
 * Reacts only to headset plug broadcasts, and only ever pauses, never resumes. It reads the
 * controller's videoView field afresh on each broadcast.
 */
package renterix.me.vms.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the player when a headset is pulled out, so the sound does not move to the speaker.
 */
final class HeadsetReceiver extends BroadcastReceiver {

    final VideoPlayController controller;

    HeadsetReceiver(VideoPlayController videoPlayController) {
        controller = videoPlayController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast delivered on registration only tells the current state.
        if (isInitialStickyBroadcast() || !Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        // State 0 means unplugged. A missing extra gives -1 and is ignored, and a null or already
        // paused view is left alone.
        if (intent.getIntExtra("state", -1) == 0 && controller.videoView != null
                && controller.videoView.isPlaying()) {
            controller.videoView.pause();
        }
    }
}
