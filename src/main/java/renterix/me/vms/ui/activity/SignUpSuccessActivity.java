/*
 * Confirms that the sign-up mail was sent. The message shows the email address from the
 * "email.conent" extra between two string resources. The action-bar left button and the confirm
 * button behave the same way: when the caller passed type_key 1, they first open
 * LoginRemindFragment with type_key 0, and both then finish. Page start and end are reported to
 * MobclickAgent.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.ui.fragment.LoginRemindFragment;

/**
 * 注册时的邮件已发送到你的邮箱
 */
public class SignUpSuccessActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Page name reported to MobclickAgent in onResume and onPause.
	 */
	private final String tag = "SignUpSuccessActivity";
	private Button confirmButton;

	private TextView messageText;
	/**
	 * Read from the type_key extra, defaulting to 0; only the value 1 opens the login reminder on
	 * exit.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, "");
		setContentView(2130903269);
		ImageButton leftBtn = (ImageButton) this
				.findViewById(R.id.btn_actionbar_left);
		TextView titileView = (TextView) this
				.findViewById(R.id.tv_signup_title);
		ImageButton btnRight = (ImageButton) this
				.findViewById(R.id.btn_actionbar_right);
		titileView.setText(getString(2131100098));
		leftBtn.setImageResource(2130837663);
		leftBtn.setOnClickListener(this);
		btnRight.setVisibility(View.INVISIBLE);
		Intent intent = this.getIntent();
		type = intent.getIntExtra("type_key", 0);
		// A missing extra is concatenated as the text "null".
		String codes = intent.getStringExtra("email.conent");
		StringBuilder str = new StringBuilder(getResources().getString(
				2131099908)
				+ codes
				+ "\n"
				+ getResources().getString(2131100059));
		messageText = (TextView) findViewById(R.id.tv_sign_up_success_message);
		messageText.setText(str);
		confirmButton = (Button) findViewById(R.id.btn_sign_up_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both cases share the same steps, so a change to one usually belongs in the other.
		case R.id.btn_actionbar_left:

			if (type == 1) {
				Intent intent = new Intent(this, FragmentManagerActivity.class);
				intent.putExtra("fragment_name",
						LoginRemindFragment.class.getName());
				intent.putExtra("type_key", 0);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.btn_sign_up_confirm:
			if (type == 1) {
				Intent intent = new Intent(this, FragmentManagerActivity.class);
				intent.putExtra("fragment_name",
						LoginRemindFragment.class.getName());
				intent.putExtra("type_key", 0);
				startActivity(intent);
			}
			finish();
			break;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

}
