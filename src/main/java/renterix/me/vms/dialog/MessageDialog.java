/*
 * Shows a title-less dialog with one message text, set from the constructor's string in onCreate;
 * back presses go to a BackPressListener when one is set, otherwise to the default dialog
 * handling.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import renterix.me.vms.R;

public final class MessageDialog extends Dialog {
	private String message;
	private TextView mMessageView;
	private BackPressListener mBackListener;


	public MessageDialog(Context context, String message) {
		super(context, 2131230745);
		this.message = message;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903227);
		mMessageView = (TextView) findViewById(R.id.message);
		mMessageView.setText(message);
	}

	/**
	 * A set listener replaces default handling, so the dialog stays open unless the listener
	 * closes it.
	 */
	@Override
	public final void onBackPressed() {
		if (mBackListener == null) {
			super.onBackPressed();
		} else {
			mBackListener.onBack();
		}
	}
	
	public final void setBackPressListener(BackPressListener listener) {
		mBackListener = listener;
	}

}
