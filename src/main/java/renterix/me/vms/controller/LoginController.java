/*
 * Runs the login screen. It wires the two inputs, the buttons, the reset-password link and the
 * region checkbox, and turns clicks into intents. A login click sends the typed account, password
 * and region flag to LoginService. loadData then uses the login type given to setLoginType to
 * choose how the screen exits: close it, hand a result back to the caller, or move on to the
 * server list. The region checkbox starts checked only for a zh_CN locale, and it also picks which
 * reset-password page opens.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;
import org.selvevel.usercenter.LoginService;

import renterix.me.phone.VMSApp;
import renterix.me.vms.R;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.RegisterFragment;
import renterix.me.vms.ui.fragment.ServerListFragment;
import renterix.me.vms.ui.view.LoginInputView;

/**
 * Takes the activity field from AbstractController2 and acts as the click listener for every
 * button it wires.
 */
public final class LoginController extends AbstractController2 implements View.OnClickListener {
	private LoginInputView accountInput;
	private LoginInputView passwordInput;
	private Button loginButton;
	private Button registerButton;
	private TextView forgetPasswordView;
	private CheckBox chinaCheckBox;

	/**
	 * Picks the exit path in loadData. 1 closes after an optional signed-in event, 2 or 3 return
	 * result code 2, and any other value, including the default 0, opens the server list.
	 */
	private int loginType;

	public LoginController(FragmentActivity paramFragmentActivity, Handler paramHandler) {
		super(paramFragmentActivity, paramHandler);
	}

	/**
	 * Must run before any click arrives, because onClick reads the fields set here. The layout
	 * must contain the root layout, both inputs, the login button and the checkbox, as they are
	 * used directly.
	 */
	public final void initViews(View paramView) {
		LinearLayout localLinearLayout = (LinearLayout) paramView.findViewById(R.id.login_ll_root);
		// Touching the background hides the keyboard. The scroll view gets the same behaviour only
		// when the layout has one.
		localLinearLayout.setOnTouchListener(new KeyboardHideTouchListener(this));
		ScrollView localScrollView = (ScrollView) paramView.findViewById(R.id.scrollViewId);

		if (localScrollView != null) {
			localScrollView.setOnTouchListener(new ScrollTouchListener(this));
		}

		this.accountInput = ((LoginInputView) paramView.findViewById(R.id.account_input));
		accountInput.setRes(2130837772, 2130837770);

		this.passwordInput = ((LoginInputView) paramView.findViewById(R.id.password_input));
		passwordInput.setRes(2130837771, 2130837769);

		this.loginButton = ((Button) paramView.findViewById(R.id.login_btn));
		this.registerButton = ((Button) paramView.findViewById(R.id.register_btn));
		// The register button is hidden, but it still gets this controller as its click listener
		// below.
		registerButton.setVisibility(View.INVISIBLE);
		this.forgetPasswordView = ((TextView) paramView.findViewById(R.id.forget_password));
		chinaCheckBox = (CheckBox) paramView.findViewById(R.id.login_cb_china);
		loginButton.setOnClickListener(this);

		if (registerButton != null) {
			registerButton.setOnClickListener(this);
		}

		if (forgetPasswordView != null) {
			forgetPasswordView.setOnClickListener(this);
		}

		accountInput.setHint(2131100207);
		accountInput.setImgRes(2130838135, 2130838061);
		passwordInput.setHint(2131100029);
		passwordInput.setImgRes(2130837823, 2130837822);
		passwordInput.setPasswordInputType();
		// Builds language_country from the locale. For example, zh and CN give zh_CN, which checks
		// the box, while zh and TW give zh_TW, which leaves it unchecked.
		Locale locale = activity.getResources().getConfiguration().locale;
		chinaCheckBox.setChecked("zh_CN".equals(locale.getLanguage() + "_" + locale.getCountry()));
	}

	/**
	 * Call before loadData runs, since loadData reads only this value to pick its branch.
	 */
	public final void setLoginType(int paramInt) {
		this.loginType = paramInt;
	}

	@Override
	public final void onClick(View paramView) {
		// Dispatches on the view id. Ids with no case do nothing.
		switch (paramView.getId()) {
		default:
			break;

		// Passes the raw field text and the checkbox state to the login service with action_login.
		// Nothing is validated here, so empty fields are sent as they are.
		case R.id.login_btn: {
			String userName = accountInput.getText();
			String userPsw = passwordInput.getText();
			boolean isCheck = chinaCheckBox.isChecked();
			Intent loginServiceIntent = new Intent(activity, LoginService.class);
			loginServiceIntent.setAction("action_login");
			loginServiceIntent.putExtra("username_data", userName);
			loginServiceIntent.putExtra("passward_data", userPsw);
			loginServiceIntent.putExtra("china_data", isCheck);
			activity.startService(loginServiceIntent);
			break;
		}
		// Opens the registration fragment inside a FragmentManagerActivity host and keeps this
		// screen on the back stack.
		case R.id.register_btn: {
			Intent localIntent = new Intent(activity, FragmentManagerActivity.class);
			localIntent.putExtra("fragment_name", RegisterFragment.class.getName());
			activity.startActivity(localIntent);
			break;
		}
		// Opens the reset-password page for the region the checkbox selects, in whatever app
		// handles ACTION_VIEW. Any exception, such as no app being able to open the page, is
		// swallowed, so the click then does nothing.
		case R.id.forget_password: {
			Intent intent=null;
			boolean isCheck = chinaCheckBox.isChecked();
			String httpUrl="";
			try {
				if(isCheck){
					httpUrl = "http://www.account-cn.example/uc/account/resetpw";
				}else{
					httpUrl = "http://www.account.example/uc/account/resetpw";
				}
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setData(Uri.parse(httpUrl));
				activity.startActivity(intent);
			}catch (Exception e){
			}
			break;
		}
		// Skips login and opens the server list, finishing this screen so that going back does not
		// return to it.
		case R.id.login_no_account: {
			Intent localIntent = new Intent(activity, FragmentManagerActivity.class);
			localIntent.putExtra("fragment_name", ServerListFragment.class.getName());
			activity.startActivity(localIntent);
			activity.finish();
		}
		}

	}

	/**
	 * 取消登录
	 */
	@Override
	public final void cancelLoginService() {
		// Cancels through the same service used for login, by sending it action_cancel.
		Intent localIntent = new Intent(activity, LoginService.class);
		localIntent.setAction("action_cancel");
		activity.startService(localIntent);
	}

	/**
	 * Errors reported to this controller are ignored.
	 */
	@Override
	public final void onError2(Exception paramException, String paramString) {

	}

	@Override
	protected final void loadData() {
		// Type 1 records a login-success analytics event. It broadcasts
		// refresh.login.success.load.data only when the native layer reports a current user, and
		// it closes the screen either way.
		if (loginType == 1) {
			JNIRenterixUtils$UserInfo info = JNIRenterixUtils.getCurrentUserInfo();
			MobclickAgent.onEvent(activity, "login_success_count");
			if (info != null) {
				VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.login.success.load.data", null));
			}
			activity.finish();
		} else if (loginType == 2 || loginType == 3) {
			Intent startIntent2 = new Intent();
			activity.setResult(2, startIntent2);
			activity.finish();
		} else {
			// Any other type goes on to the server list and removes the login screen.
			Intent localIntent2 = new Intent(activity, FragmentManagerActivity.class);
			localIntent2.putExtra("fragment_name", ServerListFragment.class.getName());
			activity.startActivity(localIntent2);
			activity.finish();
		}
	}

	@Override
	public final void registerLoginObserver() {
		super.registerLoginObserver();
	}

	@Override
	public final void show2() {
		super.show2();
	}

	@Override
	public final void hide() {
		super.hide();
	}

	@Override
	public final void unregisterLoginObserver() {
		super.unregisterLoginObserver();
	}

}
