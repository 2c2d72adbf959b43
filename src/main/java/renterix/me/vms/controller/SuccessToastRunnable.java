/*
 * Shows the send-success toast with its icon. SendLogHandler posts it to the UI thread just before
 * finishing the activity.
 */
package renterix.me.vms.controller;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.CustomToast;

final class SuccessToastRunnable implements Runnable {
    final LogFeedbackPage owner;

    SuccessToastRunnable(LogFeedbackPage logFeedbackPage) {
        this.owner = logFeedbackPage;
    }

    @Override
    public final void run() {
        new CustomToast(this.owner.activity).showWithIcon(R.string.send_success, R.drawable.ic_reportsuccess);
    }
}
