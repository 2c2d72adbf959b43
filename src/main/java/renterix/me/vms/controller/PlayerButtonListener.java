/*
 * Handles clicks on the player's buttons by view id. The size button either locks the controls or
 * asks for full screen. The left top-bar button stops playback, closes the activity and asks for
 * the play history to reload. The settings button opens the video settings dialog with the current
 * decoder, bitrate, resolution and screen size, and the right top-bar button opens the VR settings
 * dialog. Both dialogs start for result with request code 0, so their choices come back through
 * the activity's result handling.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.dialog.VRSettingDialog;
import renterix.me.vms.dialog.VideoSettingDialog;

final class PlayerButtonListener implements View.OnClickListener {

    final VideoPlayController controller;

    PlayerButtonListener(VideoPlayController videoPlayController) {
        controller = videoPlayController;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.display_controller_controls_play_size_button) {
            // In landscape (orientation 1) this button locks the player; otherwise it switches to
            // full screen and asks for orientation 6.
            if (controller.orientation == 1) {
                // lock the player interface
                controller.gestureController.cancelHideTimer();
                controller.gestureController.hideControls();
                // The video view is disabled while locked, and the lock flag is set through a
                // static call on PlayerGestureController rather than on this gesture instance.
                controller.videoView.setEnabled(false);
                PlayerGestureController.setScreenLocked(true);
                // The unlock button is made visible so the user has a way out of the lock.
                controller.gestureController.unlockButton.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(controller.hostActivity, "lock_play_interface");
                // Message 8 is posted to the gesture controller's own handler after one second;
                // that handler decides what it does.
                controller.gestureController.handler
                        .sendEmptyMessageDelayed(8, 1000L);
            } else {
                // Shows the system UI again, asks for orientation 6 through a posted event and
                // clears the lock flag.
                controller.gestureController.setSystemUiHidden(false);
                VideoPlayController.postEvent("movieview_orientation", Integer.valueOf(6));
                PlayerGestureController.setScreenLocked(false);
            }
        } else if (v.getId() == R.id.left_topbar_image_button) {
            // Pending message 9 is removed first. In PlayerHandler that message reschedules itself
            // every second and reads the video view.
            controller.playerHandler.removeMessages(9);
            controller.videoView.stopPlayback();
            controller.hostActivity.finish();
            VMSApp.getInstance().dispatchEvent(
                    new EventMessage("refresh.play.history.load.data", null));
        } else if (v.getId() == R.id.videoSettingButton) {
            MobclickAgent.onEvent(controller.hostActivity,
                    "play_settings_button_click");

            if (controller.gestureController != null) {
                controller.gestureController.cancelHideTimer();
            }
            
            final int playCode = controller.videoView.getDecoderMode();
            String currentResolution = controller.subtitleController.getResolution();
            Intent intent = new Intent(controller.hostActivity, VideoSettingDialog.class);
            
            int videoSize = controller.videoView.getScreenSize();
            int bitrate = controller.videoView.getBitrate();
            String resolution = controller.videoView.getResolution();
            // The controller's label, not the resolution, is sent as VideoResolution; the
            // resolution preset string goes under qualitys.
            intent.putExtra("VideoResolution", controller.subtitleController.label);
            // With resolution "auto" the dialog gets the bitrate measured by the video view. For a
            // fixed preset it gets the preset's string, for example "12000" after preset 3.
            intent.putExtra("bitrate", "auto".equals(currentResolution) ? String.valueOf(bitrate) : controller.subtitleController.getBitrate());
            intent.putExtra("resolution", resolution);
            intent.putExtra("decode", playCode);
            intent.putExtra("qualitys", currentResolution);
            intent.putExtra("isAirplay", false);
            intent.putExtra("videoSize", videoSize);
            intent.putExtra("type", controller.playType);
            controller.hostActivity.startActivityForResult(intent, 0);
            
        } else if(v.getId() == R.id.right_topbar_image_button) {
            Intent intent = new Intent(controller.hostActivity, VRSettingDialog.class);
            controller.hostActivity.startActivityForResult(intent, 0);
        }
    }
}
