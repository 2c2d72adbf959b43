/*
 * Base for controllers that react to login progress. It registers with the login subject as an
 * Observer, receives numeric state codes in update, and hands each one to LoginStateRunnable
 * through post2. It owns a single progress dialog that showProgress creates lazily and
 * hideProgress dismisses, and both do nothing once the activity is finishing. If the dialog is
 * dismissed while the last recorded state is still 0, the login service is told to cancel.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import org.selvevel.usercenter.LoginService;
import org.selvevel.usercenter.LoginSubjectImpl;
import org.selvevel.usercenter.Observer;

import renterix.me.vms.dialog.MessageDialog;

public abstract class AbstractController2 extends AbstractController implements
        android.content.DialogInterface.OnDismissListener, Observer {

    /**
     * Last code passed to update. onDismiss reads it to tell a user dismissal during login apart
     * from a hideProgress call made after a later state.
     */
    protected int state;
    MessageDialog progressDialog;

    public AbstractController2(FragmentActivity fragmentActivity, Handler handler2) {
        super(fragmentActivity, handler2);
    }

    protected abstract void loadData();

    public void registerLoginObserver() {
        LoginSubjectImpl.getInstance().rigisterObserver(this);
    }

    public void unregisterLoginObserver() {
        LoginSubjectImpl.getInstance().removeObserver(this);
    }

    protected void cancelLoginService() {
        // Sends the cancel action to LoginService through startService, so it arrives as a start
        // command rather than through a binding.
        Intent intent = new Intent(activity, LoginService.class);
        intent.setAction("action_cancel");
        activity.startService(intent);
    }

    public final void showProgress(String message) {
        if(activity != null && !activity.isFinishing()) {
            // The dialog is created once and reused, so a later call with a different message
            // still shows the dialog built with the first message.
            if (progressDialog == null) {
                progressDialog = new MessageDialog(activity, message);
            }
            progressDialog.show();
        }
    }

    public final void hideProgress() {
        if (progressDialog != null && activity != null && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // dismissing the dialog while the login is still in progress cancels it
        if (state == 0) {
            cancelLoginService();
        }
    }

    @Override
    public void update(int requestId) {
        // State is stored before posting. When the runnable later calls hideProgress, the dialog's
        // dismiss listener fires, finds state nonzero and does not cancel the login.
        state = requestId;
        post2(new LoginStateRunnable(this, requestId));
    }
}
