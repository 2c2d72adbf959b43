/*
 * Shows the sending-in-background text message that SendLogHandler posts for one send result. The
 * message resource is fixed in the constructor, and the duration is set before showText.
 */
package renterix.me.vms.controller;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.CustomToast;

final class ShortToastRunnable implements Runnable {
    final int messageResId;
    final LogFeedbackPage owner;

    ShortToastRunnable(LogFeedbackPage owner2) {
        this.owner = owner2;
        this.messageResId = R.string.sending_background;
    }

    @Override
    public final void run() {
        CustomToast toast = new CustomToast(this.owner.activity);
        int messageResId = this.messageResId;
        toast.setDuration(1);
        toast.showText(messageResId);
    }
}
