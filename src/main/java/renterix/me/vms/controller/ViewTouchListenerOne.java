/*
 * Hides the soft keyboard through SearchListController whenever the view is touched. It returns
 * false so the touch still reaches the view's own handling.
 */
package renterix.me.vms.controller;

import android.view.MotionEvent;
import android.view.View;

final class ViewTouchListenerOne implements View.OnTouchListener
{
    final SearchListController controller;

    ViewTouchListenerOne(SearchListController searchlistcontroller)
    {
        controller = searchlistcontroller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        controller.hideKeyboard(view);
        return false;
    }
}
