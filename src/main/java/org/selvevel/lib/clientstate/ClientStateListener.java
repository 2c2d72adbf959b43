/*
 * Callback that receives each client state the polling service publishes, which may be null.
 */
package org.selvevel.lib.clientstate;

import jsonrpc.api.call.model.SelveVelMode$ClientState;

public interface ClientStateListener {
	void onStateChanged(final SelveVelMode$ClientState state);
}
