/*
 * Touch listener for the register form's scroll view that dismisses the soft keyboard on every
 * touch, using the activity's InputMethodManager and the touched view's window token.
 */
package renterix.me.vms.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnScrollListener implements View.OnTouchListener {
    final RegisterPresenter owner;

    HideKeyboardOnScrollListener(RegisterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ((InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Returning false leaves the touch unconsumed, so scrolling still works.
        return false;
    }
}
