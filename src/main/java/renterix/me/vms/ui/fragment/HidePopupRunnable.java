/*
 * Closes OtherVideoFragment's download popup; the fragment posts it two seconds after showing the
 * popup.
 */
package renterix.me.vms.ui.fragment;

final class HidePopupRunnable implements Runnable {
	final OtherVideoFragment fragment;

	HidePopupRunnable(OtherVideoFragment otherfragment) {
		fragment = otherfragment;
	}

	@Override
	public final void run() {
		fragment.dismissPopup();
	}
}
