/*
 * Lets the user choose a password by typing it twice. When both fields are filled and match, the
 * text is encoded and saved under "encryption_password". The keyboard is then hidden, the dialog
 * dismissed, and the callback receives the stored position. The title comes from the string
 * resource id passed to the constructor.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.goland.util.codec.PasswordEncoder;
import renterix.me.vms.R;
import renterix.me.vms.common.PreferenceStore;

public final class PasswordSetDialog extends Dialog implements View.OnClickListener
{
	private Button confirmButton;
	private Button cancelButton;
	private EditText passwordField;
	private EditText confirmField;
	private Context context;
	/**
	 * Stays -1 unless setPosition is called before confirming, and is passed unchanged to the
	 * callback.
	 */
	private int position = -1;
	private PasswordSetCallback callback;
	private int messageRes;
	
	public PasswordSetDialog(Context context, PasswordSetCallback callback, int messageRes) {
		super(context, R.style.TransDialog);
		this.context = context;
		this.callback = callback;
		this.messageRes = messageRes;
	}
	
	public final void setPosition(int position) {
		this.position = position;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_password_set);
		
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		passwordField = (EditText) findViewById(R.id.et_password);
		confirmField = (EditText) findViewById(R.id.et_confirm_password);
		TextView messageView = (TextView) findViewById(R.id.tv_title);
		// messageRes must be a valid string resource id, or setText throws
		// Resources.NotFoundException.
		messageView.setText(messageRes);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
			dismiss();
			break;
			
		case R.id.btn_confirm:
			String password = passwordField.getText().toString();
			String confirm = confirmField.getText().toString();
			// If either field is empty, the dialog stays open and shows the same error text as
			// PasswordCheckDialog.
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirm)) {
				Toast.makeText(context, R.string.popup_password_error_detail, 1000).show();
				return;
			}
			
			if (!confirm.equals(password)) {
				// On a mismatch both fields are cleared and focus returns to the first, so the
				// user retypes both.
				passwordField.setText(null);
				passwordField.requestFocus();
				confirmField.setText(null);
				Toast.makeText(context, R.string.password_not_match, 1000).show();
				return;
			}
			
			// Overwrites any earlier stored value; PasswordCheckDialog compares its encoded input
			// against this string.
			PreferenceStore.putString("encryption_password", PasswordEncoder.encode(password));
			// imm reuses the variable declared in the cancel case, because a switch block shares
			// one scope.
			imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
			
			dismiss();
			// dismiss runs first, so the callback runs after the dialog has been told to close.
			callback.onPasswordSet(position);
			break;
			
		default:
			break;
		}
	}
}
