/*
 * Handles message 0 by dismissing the popup if it is showing; other message codes are ignored.
 */
package renterix.me.vms.ui.view;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {
	final AutoHidePopupWindow popup;

	DismissHandler(final AutoHidePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			// An IllegalArgumentException from dismiss, such as for a window no longer attached,
			// is swallowed.
			try {
				if (popup.isShowing()) {
					popup.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// do nothing
			}

			break;
		default:
			break;
		}
	}
}
