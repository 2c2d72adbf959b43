/*
 * Restarts playback on click. It passes the controller's stored URL, name, type and source id back
 * to its play method, with null as the last argument.
 */
package renterix.me.vms.controller;

import android.view.View;

final class ControllerClickListener implements View.OnClickListener {

    final VideoPlayController controller;

    ControllerClickListener(VideoPlayController videoPlayController) {
        controller = videoPlayController;
    }

    @Override
    public void onClick(View view) {
        controller.play(controller.playUrl, controller.playName, controller.playType, controller.sourceId, null);
    }
}
