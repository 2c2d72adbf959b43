/*
 * Same as ViewTouchListenerOne: each touch hides the keyboard through the controller and returns
 * false, leaving the event unconsumed for the view.
 */
package renterix.me.vms.controller;

import android.view.MotionEvent;
import android.view.View;

final class ViewTouchListenerTwo
    implements android.view.View.OnTouchListener
{
    final SearchListController controller;

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        controller.hideKeyboard(view);
        return false;
    }

    ViewTouchListenerTwo(SearchListController searchlistcontroller)
    {
        controller = searchlistcontroller;
    }
}
