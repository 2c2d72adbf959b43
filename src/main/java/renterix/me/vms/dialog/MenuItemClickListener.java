/*
 * Receives the view id of the tapped MoreMenuPopup item, one of its R.id values.
 */
package renterix.me.vms.dialog;

public interface MenuItemClickListener
{
	void onItemSelected(int itemId);
	
}
