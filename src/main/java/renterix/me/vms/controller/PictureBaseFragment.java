/*
 * Base for picture pages that wires shared managers and a cancelable progress dialog. The
 * constructor obtains the session and settings managers from ManagerRegistry with this page as
 * listener. show2 sets this page as their listener again each time the page is shown.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import renterix.me.phone.R;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.lib.callback.ItemCallback;
import renterix.me.vms.lib.callback.ServerCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;

public abstract class PictureBaseFragment extends AbstractController implements EventListener{
	
	protected String title;
	protected int retryCount;
	
	MessageDialog progressDialog;
	
	protected boolean canceled = false;
	/**
	 * Set while a server check runs behind the progress dialog; backing out of the dialog clears it.
	 */
	boolean connecting = false;
	protected boolean finished = false;
	
	protected ServerCallback serverCallback;
	
	protected ItemCallback itemCallback;
	
	public PictureBaseFragment(FragmentActivity activity, Handler cachedThread) {
		super(activity , cachedThread);
		
		serverCallback = ManagerRegistry.getSessionManager(activity.getApplicationContext(), this);
		itemCallback = ManagerRegistry.getSettingsManager(activity.getApplicationContext(), this);
	}

	@Override
	public void show2() {
		super.show2();
		
		if (serverCallback != null) {
			serverCallback.setListener(this);
		}
	
		if (itemCallback != null) {
			itemCallback.setListener(this);
		}
	}
	
	protected final void showProgressDialog() {

		String message = activity.getResources().getString(
				R.string.progress_dialog_cancel_message);

		// A new dialog replaces any earlier reference, so hideProgressDialog dismisses only the
		// most recent one.
		this.progressDialog = new MessageDialog(activity, message);

		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		// Outside touches are ignored; the back key is handled by DialogConfirmListener2 with this
		// page.
		progressDialog.setBackPressListener(new DialogConfirmListener2(this));
		progressDialog.show();
	}
	
	protected final void hideProgressDialog() {
		// dismiss can throw IllegalArgumentException when the dialog's window is already detached;
		// that case is ignored.
		try {
			if (this.progressDialog != null) {
				this.progressDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {

		}

	}
	
}
