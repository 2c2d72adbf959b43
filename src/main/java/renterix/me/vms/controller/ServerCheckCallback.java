/*
 * Reacts to the connection check made before saving an FTP or Samba server. A null or false result
 * reports the failure. A passed check updates the saved entry that matches this server, copying
 * its sid, or adds a new entry when there is no match or the list has not loaded.
 */
package renterix.me.vms.controller;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;

final class ServerCheckCallback extends ResultHolder<Boolean> {
	final ServerAddController owner;
	final Server server;

	ServerCheckCallback(ServerAddController controller, Server server) {
		owner = controller;
		this.server = server;
	}

	@Override
	public final void run() {
		if (result == null || !result) {
			owner.connecting = false;
			owner.hideProgressDialog();
			owner.showMessage(R.string.msg_connect_server_fail);
		} else {
			if (owner.serverList != null && owner.serverList.size() != 0) {
				// Matching relies on Server.equals against the list ServerListCallback2 stored; -1
				// means no stored entry matched.
				int indexOf = owner.serverList.indexOf(server);
				if (indexOf >= 0) {
					Server sserver = owner.serverList.get(indexOf);
					server.setSid(sserver.getSid());
					owner.itemCallback.updateItem(new FamilyShareUpdateCallback(owner, server),
							server);
				} else {
					owner.itemCallback
							.addItem(new FamilyShareAddCallback(owner),
							server);
				}
			} else {
				owner.itemCallback
						.addItem(new FamilyShareAddCallback(owner),
								server);
			}
		}
	}
}
