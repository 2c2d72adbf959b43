/*
 * Callback reporting a selection change with mode, reset flag, path and duration.
 */
package renterix.me.vms.dialog;

public interface SelectionListener {
	void onSelectionChanged(int mode, boolean reset, String path, int duration);
}
