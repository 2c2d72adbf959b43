/*
 * Receives, after a new password is saved and the dialog dismissed, the value given to
 * setPosition, or -1.
 */
package renterix.me.vms.dialog;

public interface PasswordSetCallback
{
	void onPasswordSet(int position);
	
}
