/*
 * Runs on the dialog's handler to take a vanished device out of the adapter's list. It rebuilds a
 * Server from the SSDP info and refreshes the view only if an entry was actually removed.
 */
package renterix.me.vms.dialog;

import cn.goland.newssdp.NewSsdp.SStateInfo;

import java.util.List;

import renterix.me.model.Server;

final class RemoveDeviceTask implements Runnable {
	final PlayToDialog dialog;
	final SStateInfo info;
	RemoveDeviceTask(PlayToDialog d,SStateInfo i) {
		dialog = d;
		info = i;
	}

	@Override
	public
	void run() {
		String uuid = info.device_uuid_;
		String name = info.device_name_;
		String ip = info.service_hostip_;
		int port = Integer.parseInt(info.service_hostport_);
		String version = info.service_version_;
		String protocol = info.service_protocol_;
		String vtxport = info.service_vtxport;
		String tcpport = info.service_tcpport;
		String tokenid = info.token_id_;
		
		// The Server is built with the same argument layout as in onSsdpEvent, because List.remove
		// drops the first element that equals it under Server.equals.
		Server device = new Server(null, name, null, null, ip,
				port, info.service_type_, "SelveVel", null, null, 0,
				uuid, version, protocol, vtxport, tcpport, tokenid);
		
		List<Server> tempList = dialog.adapter.getItems();
		if (tempList != null) {
			boolean removed = tempList.remove(device);
			if (removed) {
				dialog.updateListHeight();
				if (dialog.adapter != null) {
					dialog.adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
