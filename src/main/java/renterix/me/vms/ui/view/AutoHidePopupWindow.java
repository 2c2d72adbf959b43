/*
 * Shows the playback controller layout as a fixed-size popup centred over a parent view and
 * dismisses it automatically. The popup closes after 3000 ms without another call to show. Each
 * call to show posts message 0 to a DismissHandler, and that handler dismisses the window.
 * onDismiss clears the shown flag and drops any pending message, so the next show places the
 * window again.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import renterix.me.vms.R;

public final class AutoHidePopupWindow extends PopupWindow implements
		PopupWindow.OnDismissListener {
	private boolean shown = false;
	private Handler dismissHandler = new DismissHandler(this);

	public AutoHidePopupWindow(final Context context) {
		super(context);

		setContentView(LayoutInflater.from(context).inflate(
				R.layout.fullscreen_playback_controller, null));

		int width = context.getResources().getDimensionPixelSize(
				R.dimen.fullscreen_playback_controller_width);
		int height = context.getResources().getDimensionPixelSize(
				R.dimen.fullscreen_playback_controller_height);

		// A background drawable is set so PopupWindow can react to touches outside the window and
		// to the back key on older platforms.
		setBackgroundDrawable(new BitmapDrawable());
		setWidth(width);
		setHeight(height);
		setOnDismissListener(this);
	}

	public final void show(final View parentView) {
		if (!shown) {
			// The y offset is measured from the centre, so it is moved up by the parent's own Y; a
			// parent at y=200 gives an offset of -200.
			showAtLocation(parentView, Gravity.CENTER, 0,
					(int) (0 - parentView.getY()));
			shown = true;
			scheduleDismiss();
		} else {
			// The pending message is removed first, so only one dismiss message is ever queued.
			cancelDismiss();
			scheduleDismiss();
		}
	}

	private void cancelDismiss() {
		dismissHandler.removeMessages(0);
	}

	private void scheduleDismiss() {
		dismissHandler.sendEmptyMessageDelayed(0, 3000);
	}

	@Override
	public final void onDismiss() {
		shown = false;
		cancelDismiss();
	}
}
