/*
 * Hands every touch on the view to the controller's dispatchTouch and returns true. The view
 * therefore consumes the event and keeps receiving the rest of the gesture.
 */
package renterix.me.vms.controller;

import android.view.MotionEvent;
import android.view.View;

final class ControllerTouchListener implements View.OnTouchListener {
    final VideoPlayController controller;

    ControllerTouchListener(VideoPlayController videoPlayController) {
        controller = videoPlayController;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        controller.dispatchTouch(event);
        return true;
    }
}
