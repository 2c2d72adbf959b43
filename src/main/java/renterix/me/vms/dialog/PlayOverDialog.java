/*
 * A FrameLayout that, when clicked, first notifies its completion listener and then removes
 * overlayView from the window manager.
 */
package renterix.me.vms.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class PlayOverDialog extends FrameLayout implements View.OnClickListener{

	private CompletionListener listener;
	private View overlayView;
	private boolean attached;
	private WindowManager windowManager;
	private Context context;

	public PlayOverDialog(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if(this.listener != null){
			this.listener.onComplete();
		}
		// Removal happens only when attached is set and both windowManager and overlayView are
		// non-null.
		if(attached){
			if(windowManager != null && overlayView != null)
				windowManager.removeView(overlayView);
		}
	}

}
