/*
 * Confirm/cancel dialog that outside touches do not close. Callers set button texts, then call
 * showMessage, which sets the message and shows the dialog in one step. Only the confirm button
 * reaches the callback; cancel just dismisses.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import renterix.me.vms.R;

public final class ConfirmDialog extends Dialog implements View.OnClickListener
{
	private ConfirmCallback callback;
	private Button negativeButton;
	private Button positiveButton;
	private TextView messageView;
	private View buttonBar;
	
	/**
	 * cb must be non-null whenever the confirm button can be pressed, since onClick calls it
	 * without a check.
	 */
	public ConfirmDialog(Context context, ConfirmCallback cb) {
		super(context, R.style.TransDialog);
		setCanceledOnTouchOutside(false);
		callback = cb;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.dialog_confirm, null);
		positiveButton = (Button) root.findViewById(R.id.btn_confirm);
		negativeButton = (Button) root.findViewById(R.id.btn_cancel);
		messageView = (TextView) root.findViewById(R.id.tv_message);
		buttonBar = root.findViewById(R.id.ll_bottom_btns);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
		
		setContentView(root);
	}
	
	public final void setDefaultButtonTexts() {
		positiveButton.setText(R.string.yes);
		negativeButton.setText(R.string.cancel);
	}
	
	public final void setButtonTexts(String pos, String neg) {
		positiveButton.setText(pos);
		negativeButton.setText(neg);
	}
	
	/**
	 * Hides the whole bottom button bar as well as the cancel button; the confirm button's own
	 * visibility is not changed here.
	 */
	public final void hideExtraButtons() {
		buttonBar.setVisibility(View.GONE);
		negativeButton.setVisibility(View.GONE);
	}
	
	public final void showMessage(int resId) {
		messageView.setText(resId);
		show();
	}
	
	public final void showMessage(String msg) {
		messageView.setText(msg);
		show();
	}

	@Override
	public final void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.btn_confirm:
			// The callback runs before dismiss, so it executes while the dialog is still showing.
			callback.onConfirm();
			dismiss();
			break;
			
		case R.id.btn_cancel:
			dismiss();
			break;
			
		default:
			break;
		}
	}
}
