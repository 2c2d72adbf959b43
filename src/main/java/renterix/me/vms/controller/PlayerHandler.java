package renterix.me.vms.controller;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import renterix.me.phone.R;

/**
 * Holds the controller through a weak reference, so queued messages do not keep it alive; messages
 * that arrive after it is gone are dropped.
 */
final class PlayerHandler extends Handler {
    WeakReference<VideoPlayController> controllerRef = null;

    public PlayerHandler(VideoPlayController controller) {
        controllerRef = new WeakReference<VideoPlayController>(controller);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        VideoPlayController controller = controllerRef.get();
        switch (msg.what) {
            case 5: {
                // poll the caching progress every second
                if (controller != null) {
                    int percentage = controller.videoView.getPercentage();
                    boolean isCaching = controller.videoView.isCaching();
                    // Polling stops, and the cache progress is hidden, at 100 percent or as soon
                    // as caching ends; message 9 then starts it again for the next caching.
                    if (percentage >= 100 || !isCaching) {
                        removeMessages(5);
                        controller.hideLoading();
                        controller.pausedByUser = false;
                    }
                    // This break skips the reschedule below; polling starts again only when
                    // message 5 is posted anew.
                    if (percentage >= 100 && !controller.videoView.isPlaying()) {
                        controller.videoView.resume();
                        break;
                    }
                    // A negative percentage is handled as a cache error, but the next poll is
                    // still scheduled while caching continues.
                    if (percentage < 0) {
                        Resources res = controller.hostActivity.getResources();
                        res.getString(R.string.play_gesture_directional);
                        controller.showLoading();
                    }
                    if (percentage < 100 && isCaching) {
                        sendEmptyMessageDelayed(5, 1000L);
                    }
                }
                break;
            }
            // Message 9 checks the caching state every second until it is removed, for example by
            // the back button.
            case 9: {
                // keep checking the caching state every second
                if (controller != null) {
                    if (controller.videoView.isCaching()) {
                        // The buffering display is started once; it polls on message 5 until done.
                        if (!controller.pausedByUser) {
                            controller.updateBufferingState();
                        }
                    } else {
                        controller.hideLoading();
                        removeMessages(5);
                        controller.hideLoading();
                    }
                    sendEmptyMessageDelayed(9, 1000L);
                }
                break;
            }
            default: {
                break;
            }
        }
    }


}
