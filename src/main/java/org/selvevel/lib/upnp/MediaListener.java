/*
 * Notified when a ContentDirectory server appears or disappears, with the Server built for it.
 */
package org.selvevel.lib.upnp;

import org.jupnp.model.meta.Device;

import renterix.me.model.Server;

public interface MediaListener {
	public void onItemRemoved(Server server);

	public void onItemAdded(Server server, Device<?, ?, ?> object);
}
