/*
 * Finishes updating an already saved family-share server. The Boolean result is never read, so it
 * reports the same success event as an add, clears the busy state, and broadcasts the server it
 * was built with under the update action before closing the activity.
 */
package renterix.me.vms.controller;

import com.umeng.analytics.MobclickAgent;

import renterix.me.model.Server;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;

final class FamilyShareUpdateCallback extends ResultHolder<Boolean> {
	final ServerAddController owner;
	final Server server;

	FamilyShareUpdateCallback(ServerAddController controller, Server server) {
		owner = controller;
		this.server = server;
	}

	@Override
	public final void run() {
		// The type comes from the constructor's server: "ftp" yields add_ftp_success and any other
		// type yields add_samba_success.
		String type = server.getType();
		MobclickAgent.onEvent(owner.activity, "family_share_add_success",
				"ftp".equals(type) ? "add_ftp_success" : "add_samba_success");
		owner.hideProgressDialog();
		owner.connecting = false;
		VMSApp app = VMSApp.getInstance();
		EventMessage message = new EventMessage(
				"refresh.homeserver.update", server);
		app.dispatchEvent(message);
		owner.activity.finish();
	}
}
