/*
 * Shows a full-width dropdown that hosts a media server list, with a MediaServerController doing
 * the work behind it. The constructor creates the controller and calls setup, setServerDialog,
 * bindView and refreshServers in turn, so the controller has its views before the first refresh.
 * showAt opens the popup under an anchor, calls the controller's show2 and swaps the title's
 * right-hand drawable. Dismissal swaps it back and unregisters the controller's listeners.
 */
package renterix.me.vms.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import renterix.me.phone.R;
import renterix.me.vms.controller.MediaServerController;

public class ManagerServerDialog extends PopupWindow implements View.OnTouchListener, android.widget.PopupWindow.OnDismissListener {
	
	protected int offset = 0;
	protected Activity activity;
	private MediaServerController serverController;
	private TextView titleView;

	public ManagerServerDialog(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	public ManagerServerDialog(FragmentActivity activity,TextView v, int from) {
		super(activity);
		this.activity = activity;
		this.titleView = v;
		LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.server_manager_layout, null);
		view.findViewById(R.id.layout_server_manager).setOnTouchListener(this);
		this.setContentView(view);
		this.setFocusable(true);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
		this.setOutsideTouchable(true);
		// new Handler() binds to the calling thread's Looper, so this constructor must run on a
		// thread that has one, such as the main thread.
		serverController = new MediaServerController(activity, new Handler(), from);
		serverController.setup();
		serverController.setServerDialog(this);
		serverController.bindView(view);
		serverController.refreshServers();
		this.setOnDismissListener(this);
	}

	public final void setCallback(SelectionListener l){
		serverController.setDialogListener(l);
	}

	public final void showAt(View anchor){
		this.showAsDropDown(anchor);
		serverController.show2();
		Drawable off = activity.getResources().getDrawable(R.drawable.top_btn_show);
		// setCompoundDrawables draws nothing for a drawable without bounds, hence the explicit
		// setBounds from its minimum size.
		off.setBounds(0, 0, off.getMinimumWidth(), off.getMinimumHeight());
		titleView.setCompoundDrawables(null, null, off,null);
	}

	public final void release(){
		if(serverController != null){
			serverController.unregisterListeners();
		}
	}

	@Override
	public void onDismiss() {
		Drawable off = activity.getResources().getDrawable(R.drawable.top_btn_default);
		off.setBounds(0, 0, off.getMinimumWidth(), off.getMinimumHeight());
		titleView.setCompoundDrawables(null, null, off,null);
		if (serverController != null) {
			serverController.unregisterListeners();
		}
	}

	/**
	 * Any touch on the root layout closes the popup; returning false leaves the event unconsumed
	 * for other handlers.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dismiss();
		return false;
	}

}
