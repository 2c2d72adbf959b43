/*
 * Applies a registration result code from LoginService on the UI thread. The progress bar is
 * hidden first; then code 1 opens the success screen and closes the form, while the other known
 * codes each show a matching message.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.view.View;

import renterix.me.phone.R;
import renterix.me.vms.ui.activity.SignUpSuccessActivity;

final class RegisterResultUpdater implements Runnable {
    final RegisterPresenter owner;
    final int errorCode;

    RegisterResultUpdater(RegisterPresenter owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // Hidden for every code, including unknown ones, which show nothing else.
        this.owner.progressBar.setVisibility(View.GONE);
        switch (this.errorCode) {
            case 1:
                Intent intent = new Intent(this.owner.activity, SignUpSuccessActivity.class);
                // The success screen receives the presenter's type under type_key and the entered
                // email under email.conent.
                intent.putExtra("type_key", this.owner.type);
                intent.putExtra("email.conent", this.owner.emailInput.getText());
                this.owner.activity.startActivity(intent);
                this.owner.activity.finish();
                return;
            case 2:
                this.owner.showMessage(R.string.invalid_email);
                return;
            case 3:
                this.owner.showMessage(R.string.email_already_existed);
                return;
            case 4:
                this.owner.showMessage(R.string.psw_incorrect);
                return;
            case 5:
                this.owner.showMessage(R.string.net_connect_fai);
                return;
            case 6:
                this.owner.showMessage(R.string.account_already_existed);
                return;
            case 7:
                this.owner.showMessage(R.string.please_provide_account);
                return;
            case 8:
                this.owner.showMessage(R.string.account_too_short);
                return;
            case 9:
                this.owner.showMessage(R.string.account_too_long);
                return;
            case 10:
                this.owner.showMessage(R.string.email_too_long);
                return;
            case 11:
                this.owner.showMessage(R.string.password_fmt_err);
                return;
            // Code 12 has no case and, like any other unlisted code, only hides the bar.
            case 13:
                this.owner.showMessage(R.string.new_version);
                return;
            default:
                return;
        }
    }
}
