/*
 * Called by ConfirmDialog when its confirm button is pressed, before the dialog is dismissed.
 */
package renterix.me.vms.dialog;

public interface ConfirmCallback
{
	void onConfirm();
	
}
