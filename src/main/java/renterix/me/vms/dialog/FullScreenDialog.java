/*
 * An untitled dialog whose window is stretched to the default display's full pixel width and
 * height and pinned to the top; any touch dismisses it.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public final class FullScreenDialog extends Dialog {
	private Context context;

	public FullScreenDialog(Context context) {
		super(context, 2131230745);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must run before setContentView, because window features can't be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(2130903244);
		this.setCanceledOnTouchOutside(true);

		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// The window size comes from the display metrics, so a 1080×1920 display gives a 1080×1920
		// window.
		wm.getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;
		params.width = w;
		params.height = h;
		params.gravity = Gravity.TOP;
		window.setAttributes(params);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch dismisses the dialog, inside or outside the content, and the event is still
		// passed on to the normal dispatch.
		dismiss();
		return super.dispatchTouchEvent(event);
	}
}
