/*
 * Title-less dialog whose confirm and cancel views take click listeners from the caller; it sets
 * none of its own, so dismissing is up to those listeners.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import renterix.me.phone.R;

public final class TwoButtonDialog extends Dialog {

	private TextView okText;
	private TextView cancelText;

	public TwoButtonDialog(Context context) {
		super(context, 2131230745);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903274);
		okText = (TextView) findViewById(R.id.textOk);
		cancelText = (TextView) findViewById(R.id.textCancel);
	}

	public final void setConfirmListener(View.OnClickListener onClickListener) {
		// okText and cancelText are found in onCreate, so both setters must be called only after
		// the dialog is created, for example after show(); calling them earlier throws
		// NullPointerException.
		okText.setOnClickListener(onClickListener);
	}

	public final void setCancelListener(View.OnClickListener onClickListener) {
		cancelText.setOnClickListener(onClickListener);
	}

}
