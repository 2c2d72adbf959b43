/*
 * Callback that lets a dialog hand its back-button press elsewhere.
 */
package renterix.me.vms.dialog;

public interface BackPressListener {
	void onBack();
}
