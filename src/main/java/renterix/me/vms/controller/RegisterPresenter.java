/*
 * Handles the sign-up form: it wires the inputs and links, sends the entered account, email,
 * passwords and agreement flag to LoginService, and shows the result. bindLoginService binds the
 * service through LoginServiceConnection, which later sets loginService and bound, and registers
 * this presenter as an observer of LoginSubjectImpl; unbindLoginService undoes both. A
 * registration result arrives in update as a signal code. RegisterResultUpdater applies it on the
 * UI thread, hiding the progress bar and then either opening the success screen or showing a
 * message.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import org.selvevel.usercenter.LoginService;
import org.selvevel.usercenter.LoginSubjectImpl;
import org.selvevel.usercenter.Observer;

import renterix.me.phone.R;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.LoginRemindFragment;
import renterix.me.vms.ui.view.LoginInputView;
import renterix.me.vms.common.DisplayUtils;

public final class RegisterPresenter extends AbstractController implements View.OnClickListener, Observer {
    private LoginInputView accountInput;
    /**
     * Package-visible so RegisterResultUpdater can pass the email to the success screen.
     */
    LoginInputView emailInput;
    private LoginInputView passwordInput;
    private LoginInputView confirmPasswordInput;
    private CheckBox agreeBox;
    private Button registerButton;
    private TextView loginLink;
    private TextView privacyLink;
    /**
     * Visible from a register tap until a result is applied; isLoading reads it.
     */
    ProgressBar progressBar;
    /**
     * Null until the service connection reports in; register taps send nothing before then.
     */
    LoginService loginService;
    /**
     * Set to true by LoginServiceConnection and back to false in unbindLoginService.
     */
    boolean bound;
    /**
     * With 1, the login link opens the login reminder screen; the value is also forwarded to the
     * success screen.
     */
    int type;
    private ServiceConnection connection;

    public RegisterPresenter(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        this.bound = false;
        this.type = 0;
        // One connection object serves both bindService and unbindService, since Android unbinds
        // by the same ServiceConnection instance.
        this.connection = new LoginServiceConnection(this);
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override
    public final void onError2(Exception exception, String option) {
    }

    public final void bindViews16(View root) {
        ((LinearLayout) root.findViewById(R.id.linearlayout_root_login)).setOnTouchListener(new HideKeyboardOnTouchListener(this));
        ScrollView scrollView = (ScrollView) root.findViewById(R.id.linearlayout_root);
        // findViewById returns null when the layout has no such view, so this listener is
        // optional.
        if (scrollView != null) {
            scrollView.setOnTouchListener(new HideKeyboardOnScrollListener(this));
        }
        this.accountInput = (LoginInputView) root.findViewById(R.id.view_name);
        this.accountInput.setHint(R.string.pls_enter_name);
        this.accountInput.setImgRes(R.drawable.vms_right_icon, R.drawable.vms_wrong_icon);
        this.accountInput.hideIcon();
        this.emailInput = (LoginInputView) root.findViewById(R.id.view_email);
        this.emailInput.setHint(R.string.pls_enter_email);
        this.emailInput.hideIcon();
        this.passwordInput = (LoginInputView) root.findViewById(R.id.view_password);
        this.passwordInput.setPasswordInputType();
        this.passwordInput.hideIcon();
        this.confirmPasswordInput = (LoginInputView) root.findViewById(R.id.view_password_confirm);
        this.confirmPasswordInput.setPasswordInputType();
        this.confirmPasswordInput.hideIcon();
        this.confirmPasswordInput.setHint(R.string.pls_confirm_psw);
        this.agreeBox = (CheckBox) root.findViewById(R.id.cb_order_confirm);
        this.registerButton = (Button) root.findViewById(R.id.button_confirm);
        this.loginLink = (TextView) root.findViewById(R.id.vms_renterix_account);
        this.privacyLink = (TextView) root.findViewById(R.id.text_policy);
        // Pre-checked only when the locale's language and country join to zh_CN.
        this.agreeBox.setChecked("zh_CN".equals(this.activity.getResources().getConfiguration().locale.getLanguage() + "_" + this.activity.getResources().getConfiguration().locale.getCountry()));
        this.registerButton.setOnClickListener(this);
        this.loginLink.setOnClickListener(this);
        this.privacyLink.setOnClickListener(this);
        this.progressBar = (ProgressBar) root.findViewById(R.id.progress_login);
        // 8 is View.GONE; the bar stays hidden until a register tap.
        this.progressBar.setVisibility(8);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.button_confirm) {
            // 0 is View.VISIBLE; the bar is shown before the request and hidden by
            // RegisterResultUpdater.
            this.progressBar.setVisibility(0);
            String name = this.accountInput.getText();
            String email = this.emailInput.getText();
            String pwd = this.passwordInput.getText();
            String confirmPwd = this.confirmPasswordInput.getText();
            boolean isAgreeBox = this.agreeBox.isChecked();
            // No checks are made here; the raw field values and the checkbox state go to the
            // service.
            if (this.loginService != null) {
                this.loginService.register(name, email, pwd, confirmPwd, isAgreeBox);
            }
        } else if (v.getId() == R.id.vms_renterix_account) {
            // With type 1, the link opens the login reminder screen through
            // FragmentManagerActivity with type_key 0 before closing; otherwise the activity just
            // finishes.
            if (this.type == 1) {
                Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
                intent.putExtra("fragment_name", LoginRemindFragment.class.getName());
                intent.putExtra("type_key", 0);
                this.activity.startActivity(intent);
                this.activity.finish();
                return;
            }
            this.activity.finish();
        } else if (v.getId() == R.id.text_policy) {
            FragmentActivity localActivity = this.activity;
            // Picks a localized privacy page by the language_COUNTRY code from DisplayUtils; any
            // other code opens the default page.
            String language = DisplayUtils.getLanguage(localActivity);
            if ("zh_CN".equals(language)) {
                DisplayUtils.openUrl(localActivity, "http://cn.media-vendor.example/privacy_policy_for_cloud.htm");
            } else if ("zh_TW".equals(language)) {
                DisplayUtils.openUrl(localActivity, "http://zh.media-vendor.example/privacy_policy_for_cloud.htm");
            } else if ("ja_JP".equals(language)) {
                DisplayUtils.openUrl(localActivity, "http://ja.media-vendor.example/privacy_policy_for_cloud.htm");
            } else if ("de_DE".equals(language)) {
                DisplayUtils.openUrl(localActivity, "http://de.media-vendor.example/privacy_policy_for_cloud.htm");
            } else if ("es_ES".equals(language)) {
                DisplayUtils.openUrl(localActivity, "http://es.media-vendor.example/privacy_policy_for_cloud.htm");
            } else if ("fr_FR".equals(language)) {
                DisplayUtils.openUrl(localActivity, "http://fr.media-vendor.example/privacy_policy_for_cloud.htm");
            } else if ("ko_KR".equals(language)) {
                DisplayUtils.openUrl(localActivity, "http://ko.media-vendor.example/privacy_policy_for_cloud.htm");
            } else {
                DisplayUtils.openUrl(localActivity, "http://media-vendor.example/privacy_policy_for_cloud.htm");
            }
        }
    }

    public final void bindLoginService() {
        if (!this.bound) {
            // Flag 1 is Context.BIND_AUTO_CREATE; bound is not set here, only once the connection
            // reports in.
            this.activity.bindService(new Intent(this.activity, LoginService.class), this.connection, 1);
        }
        // The observer is registered on every call, whether or not a bind was started.
        LoginSubjectImpl.getInstance().rigisterObserver(this);
    }

    @Override
    public final void show2() {
        super.show2();
    }

    @Override
    public final void hide() {
        super.hide();
    }

    public final void unbindLoginService() {
        if (this.bound) {
            // Cleared before unbinding, so a second call skips the unbind.
            this.bound = false;
            this.activity.unbindService(this.connection);
        }
        // Removed even if no bind was active.
        LoginSubjectImpl.getInstance().removeObserver(this);
    }

    @Override
    public final void update(int signal) {
        // Results that arrive while the view is hidden are not applied.
        if (this.visible) {
            this.activity.runOnUiThread(new RegisterResultUpdater(this, signal));
        }
    }

    public final boolean isLoading() {
        // True only while the bar is VISIBLE (0); INVISIBLE and GONE both count as not loading.
        return this.progressBar.getVisibility() == 0;
    }
}
