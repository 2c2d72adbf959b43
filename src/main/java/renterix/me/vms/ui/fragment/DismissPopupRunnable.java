/*
 * Posted by ActionDialog when a download starts, closing its popup 2000 ms later through
 * dismissPopup.
 */
package renterix.me.vms.ui.fragment;

final class DismissPopupRunnable implements Runnable {
    final ActionDialog owner;

    DismissPopupRunnable(ActionDialog actionDialog) {
        this.owner = actionDialog;
    }

    public final void run() {
        this.owner.dismissPopup();
    }
}
