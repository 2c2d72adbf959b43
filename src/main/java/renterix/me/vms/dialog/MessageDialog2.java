/*
 * An untitled dialog that shows one string resource and a confirm button. Confirming runs the
 * optional callback and then dismisses; Back dismisses without calling it.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import renterix.me.vms.R;

public final class MessageDialog2 extends Dialog implements
		View.OnClickListener {
	
	private CompletionListener callback;
	private int messageRes;

	public MessageDialog2(Context context, CompletionListener callback,
			int messageRes) {
		super(context, 2131230745);

		this.callback = callback;
		this.messageRes = messageRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(2130903254);

		TextView messageText = (TextView) findViewById(R.id.modfiy_result_text);
		// messageRes is a resource id, so setText(int) looks the string up, and an id that doesn't
		// exist throws Resources.NotFoundException.
		messageText.setText(messageRes);
		
		View confirmButton = findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		// With a null callback the button just closes the dialog.
		if (callback != null) {
			callback.onComplete();
		}

		dismiss();
	}
	
}
