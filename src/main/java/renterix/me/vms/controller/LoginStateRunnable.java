/*
 * Applies one login state code from AbstractController2.update to the UI. State 0 shows the
 * progress dialog, and every other handled code hides it. Code 1 also records the current user's
 * username through PlaybackState and calls loadData. Codes 2 to 6 each show their own message, 8
 * only hides the dialog, and 7 or any unknown code does nothing.
 */
package renterix.me.vms.controller;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;

import renterix.me.vms.lib.util.PlaybackState;

final class LoginStateRunnable implements Runnable {
    final AbstractController2 owner;
    final int state;

    LoginStateRunnable(AbstractController2 controller, int i) {
        owner = controller;
        state = i;
    }

    @Override
    public final void run() {
        switch (state) {
            case 0: // login progress
                owner.showProgress(owner.activity.getString(2131099943));
                if (owner.progressDialog != null) {
                    // Makes owner the dismiss listener, so closing the dialog during login cancels
                    // it. The dialog is reused, so the listener stays set.
                    owner.progressDialog.setOnDismissListener(owner);
                }
                break;
            case 1: // login success
                owner.hideProgress();
                JNIRenterixUtils$UserInfo userinfo = JNIRenterixUtils.getCurrentUserInfo();
                String s = null;
                // With no user info, null is passed to setServerAddress.
                if (userinfo != null)
                    s = userinfo.username;
                PlaybackState.getInstance().setServerAddress(s);
                owner.loadData();
                break;
            case 2:
                owner.hideProgress();
                owner.showMessage(2131100202);
                break;
            // These char literals compare as their int values, 3 through 8.
            case '\003':
                owner.hideProgress();
                owner.showMessage(2131100031);
                break;
            case '\004':
                owner.hideProgress();
                owner.showMessage(2131100204);
                break;
            case '\005':
                owner.hideProgress();
                owner.showMessage(2131099977);
                break;
            case '\006':
                owner.hideProgress();
                owner.showMessage(2131100084);
                break;
            case '\007':
            default:
                break;

            case '\b':
                owner.hideProgress();
                break;
        }
    }
}
