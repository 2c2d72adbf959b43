/*
 * Callback for PlayToDialog's row choice; it receives null when the placeholder first row is
 * picked.
 */
package renterix.me.vms.dialog;

import renterix.me.model.Server;

public interface OnDeviceSelectedListener {
	void onDeviceSelected(Server server);
}
