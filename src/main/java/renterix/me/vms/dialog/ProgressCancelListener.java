/*
 * Called when the cancel text in ProgressDialog is tapped; the dialog does not dismiss itself.
 */
package renterix.me.vms.dialog;

public interface ProgressCancelListener
{
	void onCancel();
	
}
