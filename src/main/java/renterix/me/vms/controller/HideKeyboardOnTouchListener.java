/*
 * Touch listener for the register form's root layout that dismisses the soft keyboard on every
 * touch, using the activity's InputMethodManager and the touched view's window token.
 */
package renterix.me.vms.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardOnTouchListener implements View.OnTouchListener {
    final RegisterPresenter owner;

    HideKeyboardOnTouchListener(RegisterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ((InputMethodManager) this.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        // False lets the layout and its children handle the touch as usual.
        return false;
    }
}
