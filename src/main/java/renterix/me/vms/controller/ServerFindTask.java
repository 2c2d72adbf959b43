/*
 * Runnable that hands a discovered SSDP record to MediaServerController.addOrUpdateServer, so the
 * record is applied on the thread that runs the handler.
 */
package renterix.me.vms.controller;

import cn.goland.newssdp.NewSsdp;

final class ServerFindTask implements Runnable {
	final MediaServerController	controller;
	final NewSsdp.SStateInfo			info;

	ServerFindTask(final MediaServerController controller, final NewSsdp.SStateInfo info) {
		this.controller = controller;
		this.info = info;
	}

	@Override
	public final void run() {
		controller.addOrUpdateServer(info);
	}
}
