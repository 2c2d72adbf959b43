/*
 * Shows the log-sending failure toast with an exclamation icon. SendLogHandler posts it to the UI
 * thread through runOnUiThread.
 */
package renterix.me.vms.controller;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.CustomToast;

final class FailToastRunnable implements Runnable {
    final LogFeedbackPage owner;

    FailToastRunnable(LogFeedbackPage logFeedbackPage) {
        this.owner = logFeedbackPage;
    }

    @Override
    public final void run() {
        new CustomToast(this.owner.activity).showWithIcon(R.string.get_server_log_fial, R.drawable.ic_exclamatorymark);
    }
}
