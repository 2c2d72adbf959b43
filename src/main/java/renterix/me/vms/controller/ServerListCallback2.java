/*
 * Stores the saved-server list requested by ServerAddController's constructor; ServerCheckCallback
 * reads it to tell updates from adds.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;

final class ServerListCallback2 extends ResultHolder<List<Server>> {
	final ServerAddController owner;

	ServerListCallback2(ServerAddController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		owner.serverList = result;
	}
}
