/*
 * Shows a progress bar with a 0..100 range and a cancel link. Tapping cancel only notifies the
 * listener, which decides whether to close the dialog.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import renterix.me.vms.R;

public final class ProgressDialog extends Dialog implements View.OnClickListener
{
	private ProgressBar progressBar;
	private TextView cancelView;
	private ProgressCancelListener callback;
	
	public ProgressDialog(Context context, ProgressCancelListener cb) {
		super(context, R.style.TransDialog);
		callback = cb;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_progress);
		
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		progressBar.setMax(100);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.tv_cancel) {
			if (null != callback) {
				callback.onCancel();
			}
		}
	}
	
	public final void setProgress(int progress) {
		// The bar exists only after onCreate, so progress set before the first show is dropped;
		// for example, setProgress(50) before show() has no effect.
		if (null != progressBar) {
			progressBar.setProgress(progress);
		}
	}
}
