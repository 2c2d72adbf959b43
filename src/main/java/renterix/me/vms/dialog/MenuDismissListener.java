/*
 * Restores the more button's normal icon whenever the menu popup closes, undoing the activated
 * icon set in MoreMenuPopup.show.
 */
package renterix.me.vms.dialog;

import android.widget.PopupWindow;

import renterix.me.vms.R;

final class MenuDismissListener implements PopupWindow.OnDismissListener
{
	final MoreMenuPopup host;
	
	MenuDismissListener(MoreMenuPopup host) {
		this.host = host;
	}
	
	@Override
	public final void onDismiss() {
		host.anchorButton.setImageResource(R.drawable.ic_media_more_icon);
	}
}
