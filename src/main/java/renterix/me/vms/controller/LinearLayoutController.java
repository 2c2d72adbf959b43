/*
 * Holds one LinearLayout found in a base view and switches it between visible and gone; showLayout
 * and hideLayout do nothing until findLayout has found it.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import renterix.me.phone.R;

public abstract class LinearLayoutController extends AbstractController {
	private LinearLayout layout;
	public LinearLayoutController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}
	/**
	 * Must run before showLayout or hideLayout, and may leave the field null if the view lacks
	 * that id.
	 */
	protected final void findLayout(View baseView) {
		layout = (LinearLayout) baseView.findViewById(R.id.layout_photo_parent);
	}
	


	protected final void showLayout() {
		if(layout!=null){
			layout.setVisibility(View.VISIBLE);
		}
	}
	protected final void hideLayout() {
		if(layout!=null){
			layout.setVisibility(View.GONE);
		}
	}

	
}
