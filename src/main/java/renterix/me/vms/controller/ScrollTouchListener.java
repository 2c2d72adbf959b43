/*
 * Hides the soft keyboard whenever the login scroll view is touched, and returns false so
 * scrolling and child touches still work.
 */
package renterix.me.vms.controller;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ScrollTouchListener implements View.OnTouchListener {
	final LoginController controller;

	ScrollTouchListener(LoginController paramLoginController) {
		controller = paramLoginController;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		((InputMethodManager) this.controller.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
		return false;
	}
}
