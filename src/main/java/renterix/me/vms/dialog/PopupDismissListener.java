/*
 * Clears the popup's shown flag on dismiss so showAt can display it again, and detaches the popup
 * from sub-setting updates.
 */
package renterix.me.vms.dialog;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final SubtitleStylePopup popup;

	PopupDismissListener(SubtitleStylePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onDismiss() {
		popup.shown = false;
		popup.settings.setSubSettingListener(null);
	}
}
