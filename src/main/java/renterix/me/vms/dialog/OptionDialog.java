/*
 * Title-less dialog with OK and Cancel views that reports the choice as a number to an optional
 * OptionListener.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import renterix.me.phone.R;

public final class OptionDialog extends Dialog implements View.OnClickListener {

	private OptionListener listener;

	public OptionDialog(Context context, OptionListener listener) {
		super(context, 2131230745);
		this.listener = listener;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because window features cannot be requested
		// once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(2130903253);

		findViewById(R.id.vOk).setOnClickListener(this);
		findViewById(R.id.vCancel).setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		// Any click dismisses the dialog first, including clicks on views not handled below.
		dismiss();
		switch (view.getId()) {
		case R.id.vOk:
			if (listener != null) {
				// OK sends selection 0 and Cancel sends 1; with a null listener the click only
				// dismisses.
				listener.onOptionSelected(0);
			}
			break;
		case R.id.vCancel:
			if (listener != null) {
				listener.onOptionSelected(1);
			}
			break;
		}
	}

}
