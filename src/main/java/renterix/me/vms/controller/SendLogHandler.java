/*
 * Receives status reports from the native log send for LogFeedbackPage. Only a status of 1 is
 * acted on. The progress dialog is dismissed, the send result picks a toast that is posted to the
 * UI thread, and the downloaded server log is deleted in every branch. isCanceled gives the native
 * side the page's cancelled flag.
 */
package renterix.me.vms.controller;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$RenterixHandler;

final class SendLogHandler implements JNIRenterixUtils$RenterixHandler {
    final LogFeedbackPage owner;

    SendLogHandler(LogFeedbackPage logFeedbackPage) {
        this.owner = logFeedbackPage;
    }

    @Override
    public final void workStatus(int result) {
        if (result == 1) {
            // Dismissing the dialog also runs the page's onDismiss, so cancelled becomes true once
            // a send has finished.
            this.owner.dismissProgress();
            switch (JNIRenterixUtils.getSendLogResult()) {
                case 0:
                case 100:
                    this.owner.activity.runOnUiThread(new FailToastRunnable(this.owner));
                    this.owner.deleteSentLogs();
                    return;
                // Only this result finishes the activity, after posting the success toast.
                case 1:
                    this.owner.activity.runOnUiThread(new SuccessToastRunnable(this.owner));
                    this.owner.deleteSentLogs();
                    this.owner.activity.finish();
                    return;
                // This result shows the sending-in-background message instead of a success or
                // failure toast.
                case 2:
                    this.owner.activity.runOnUiThread(new ShortToastRunnable(this.owner));
                    this.owner.deleteSentLogs();
                    return;
                default:
                    this.owner.activity.runOnUiThread(new FailToastRunnable(this.owner));
                    this.owner.deleteSentLogs();
                    return;
            }
        }
    }

    @Override
    public final boolean isCanceled() {
        return this.owner.cancelled;
    }
}
