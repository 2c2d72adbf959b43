/*
 * Worker-thread task that walks the SSDP play-to list and, one device at a time, queries each
 * entry with one of the two play-to service types for its playback status. For each such device it
 * builds a Server from the discovery fields, connects through the native play-control library,
 * polls until a handle arrives, sends a status request and, on a successful reply, adds a play
 * item to the controller's shared list. After each entry, matched or not, it posts
 * ListUpdateRunnable2, and after the whole list it posts ScanFinishedRunnable.
 */
package renterix.me.vms.controller;

import cn.goland.newssdp.NewSsdp.SStateInfo;

import java.util.ArrayList;

import org.selvevel.lib.rpc.PlayerStatusInfoRequest;
import org.selvevel.playcontrol.JNIRenterixPlayControl;

import renterix.me.model.Server;
import renterix.me.vms.bean.PlayItem;
import renterix.me.vms.lib.util.Logger;

final class PlayToScanTask implements Runnable {
	final NowPlayController controller;
	final ArrayList items;

	PlayToScanTask(NowPlayController controller, ArrayList items) {
		this.controller = controller;
		this.items = items;
	}

	@Override
	public void run() {
		// The bound is read once, so the loop visits exactly the entries present when the task
		// starts.
		int size = items.size();
		for (int i = 0; i < size; i++) {
			// Release ends the scan between entries; a device already being queried finishes
			// first, and ScanFinishedRunnable is then not posted.
			if (controller.stopped)
				return;
			SStateInfo info = (SStateInfo) items.get(i);
			String deviceType = info.service_type_;
			if ("vms_playto_box".equals(deviceType) || "vms_playto_win".equals(deviceType)) {
				// Reset before connecting so the polling loop below waits for this device's own
				// OnConnect.
				controller.connectHandle = -1;
				PlayItem playItem = new PlayItem();
				String deviceUuid = info.device_uuid_;
				String deviceName = info.device_name_;
				String address = info.service_hostip_;
				// A non-numeric port makes parseInt throw NumberFormatException, which ends the
				// task without posting the finish runnable.
				int port = Integer.parseInt(info.service_hostport_);
				String serviceVersion = info.service_version_;
				String serviceProtocol = info.service_protocol_;
				String vtxPort = info.service_vtxport;
				String tcpPort = info.service_tcpport;
				String idToken = info.token_id_;
				playItem.server = new Server(null, deviceName, null, null, address, port, deviceType, "SelveVel", null, null, 0,
						deviceUuid, serviceVersion, serviceProtocol, vtxPort, tcpPort, idToken);

				controller.waiting = true;
				controller.awaitingStatus = true;
				final StringBuilder statusBuffer = new StringBuilder();
				// Each device gets its own buffer and handler; the handler writes the first status
				// reply into this buffer.
				final NowPlayRemoteHandler cl = new NowPlayRemoteHandler(controller, statusBuffer);
				Logger.debug("NowPlayController getPlayInfo connect" + address);
				JNIRenterixPlayControl.connect(cl, address, port);
				// poll until OnConnect delivers the client handle
				while (controller.connectHandle == -1) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Handle 0 means the connect failed: the client is stopped and the task waits for
				// OnStopClient before moving to the next entry.
				if (controller.connectHandle == 0) {
					JNIRenterixPlayControl.stopRemoteClient(cl, controller.connectHandle);
					controller.connectHandle = -1;
					synchronized (controller.playerLock) {
						while (controller.waiting) {
							try {
								controller.playerLock.wait();
							} catch (InterruptedException e) {
							}
						}
					}
				} else {
					PlayerStatusInfoRequest requestStatus = new PlayerStatusInfoRequest();
					String json = requestStatus.toJson();
					JNIRenterixPlayControl.sendMsg(controller.connectHandle, json);
					int attemps = 0;
					// Up to three half-second waits, about 1.5 seconds, for the reply before
					// giving up on this device.
					while (statusBuffer.length() == 0 && attemps < 3) {
						attemps++;
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					if (statusBuffer.length() != 0) {
						requestStatus.handleResponse(statusBuffer.toString(), "result");
						if (requestStatus.success) {
							playItem.request = requestStatus;
							controller.playItems.add(playItem);
						}
					}
					JNIRenterixPlayControl.stopRemoteClient(cl, controller.connectHandle);
					// block until OnStopClient clears the waiting flag
					synchronized (controller.playerLock) {
						while (controller.waiting) {
							try {
								controller.playerLock.wait();
							} catch (InterruptedException e) {
							}
						}
					}
				}
			}
			// Posted for every entry, skipped ones included, so the list grows as devices answer.
			controller.handler.post(new ListUpdateRunnable2(this));
		}
		controller.handler.post(new ScanFinishedRunnable(this));
	}
}
