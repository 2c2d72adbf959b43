/*
 * Runnable that hands a removed SSDP record to MediaServerController.removeServer, so the removal
 * is applied on the thread that runs the handler.
 */
package renterix.me.vms.controller;

import cn.goland.newssdp.NewSsdp;

final class ServerRemoveTask implements Runnable {
	final MediaServerController	controller;
	final NewSsdp.SStateInfo			info;

	ServerRemoveTask(final MediaServerController controller, final NewSsdp.SStateInfo info) {
			this.controller = controller;
			this.info = info;
	}

	@Override
	public final void run() {
		controller.removeServer(info);
	}
}
