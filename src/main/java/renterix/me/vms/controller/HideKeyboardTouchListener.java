/*
 * Touch handler of the voice button. Every touch hides the keyboard, and a press (action 0,
 * MotionEvent.ACTION_DOWN) starts the voice listener. Returning false leaves the event to the
 * button's normal handling.
 */
package renterix.me.vms.controller;

import android.view.MotionEvent;
import android.view.View;

    final class HideKeyboardTouchListener implements android.view.View.OnTouchListener {
        final SearchListController owner;

        HideKeyboardTouchListener(SearchListController controller) {
            owner = controller;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionevent) {
            owner.hideKeyboard(view);
            if (motionevent.getAction() == 0) {
                owner.scanner.startListening();
            }
            return false;
        }
    }
