/*
 * Runnable posted by VideoPreparedListener that hides the splash activity's loading view;
 * setVisibility(8) is View.GONE, so it stops taking layout space.
 */
package renterix.me.vms.ui.activity;

final class HideViewTask implements Runnable {
    final VideoPreparedListener listener;

    HideViewTask(VideoPreparedListener videoPreparedListener) {
        this.listener = videoPreparedListener;
    }

    public final void run() {
        this.listener.activity.loadingView.setVisibility(8);
    }
}
