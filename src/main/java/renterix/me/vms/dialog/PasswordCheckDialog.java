/*
 * Asks for a password, encodes it with PasswordEncoder and compares the result with the encoded
 * value stored under "encryption_password". On a match it opens ImagePagerFragment in
 * FragmentManagerActivity for a result and closes; otherwise it clears the field and shows an
 * error toast. Views are looked up in onCreate, so clicks are only handled once the dialog has
 * been shown.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.goland.util.codec.PasswordEncoder;
import renterix.me.vms.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ImagePagerFragment;

public final class PasswordCheckDialog extends Dialog implements View.OnClickListener
{
	private Button confirmButton;
	private Button cancelButton;
	private EditText passwordField;
	private Context context;
	
	public PasswordCheckDialog(Context context) {
		super(context, R.style.TransDialog);
		this.context = context;
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_password);
		
		confirmButton = (Button) findViewById(R.id.btn_password_confirm);
		cancelButton = (Button) findViewById(R.id.btn_password_cancel);
		passwordField = (EditText) findViewById(R.id.et_password_input);
		
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	@Override
	public final void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.btn_password_cancel:
			// The keyboard is hidden before dismissing so it does not stay open over the activity.
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
			dismiss();
			break;
			
		case R.id.btn_password_confirm:
			String password = passwordField.getText().toString();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(context, R.string.popup_password_error_detail, Toast.LENGTH_LONG).show();
				// An empty entry is rejected before encoding, and the dialog stays open.
				return;
			}
			
			String input = PasswordEncoder.encode(password);
			String existing = PreferenceStore.getString("encryption_password", "");
			// The comparison is between encoded forms, so it matches what PasswordSetDialog saved
			// through the same encoder.
			if (existing.equals(input)) {
				Intent intent = new Intent(context, FragmentManagerActivity.class);
				intent.putExtra("fragment_name", ImagePagerFragment.class.getName());
				((FragmentActivity) context).startActivityForResult(intent, 1);
				dismiss();
			} else {
				passwordField.setText(null);
				Toast.makeText(context, R.string.password_error, Toast.LENGTH_LONG).show();
			}
			break;
			
		default:
			break;
		}
	}
}
