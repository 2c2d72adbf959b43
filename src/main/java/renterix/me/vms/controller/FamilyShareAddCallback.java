/*
 * Completes adding a new family-share server once the item store replies. A non-null server logs
 * an analytics event split into FTP or Samba, clears the owner's connecting flag, hides the
 * progress dialog and broadcasts the added server app-wide.
 */
package renterix.me.vms.controller;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.model.Server;

final class FamilyShareAddCallback extends ResultHolder<Server> {
	final ServerAddController owner;

	FamilyShareAddCallback(ServerAddController controller) {
		owner = controller;
	}

	@Override
	public final void run() {
		if (result != null) {
			String type = result.getType();
			MobclickAgent.onEvent(owner.activity,
					"family_share_add_success",
					"ftp".equals(type) ? "add_ftp_success"
							: "add_samba_success");
			owner.connecting = false;
			owner.hideProgressDialog();
			VMSApp app = VMSApp.getInstance();
			EventMessage message = new EventMessage(
					"refresh.homeserver.add", result);
			app.dispatchEvent(message);
		}
		// This also runs for a null result, so the form closes even when nothing was stored.
		owner.activity.finish();
	}
}
