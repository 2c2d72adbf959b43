/*
 * Worker-thread task that queries one known player for its playback status. It connects through
 * the native play-control library, polls until OnConnect reports a handle, sends a status request,
 * waits briefly for the reply, and adds a play item when the reply parses as a success. On every
 * path past the stop check it stops the remote client and waits for OnStopClient before posting
 * ListAppendRunnable to the UI handler.
 */
package renterix.me.vms.controller;

import org.selvevel.lib.rpc.PlayerStatusInfoRequest;
import org.selvevel.playcontrol.JNIRenterixPlayControl;

import renterix.me.model.Server;
import renterix.me.vms.bean.PlayItem;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;

final class PlayToConnectTask implements Runnable {
	final NowPlayController controller;
	final String address;
	final int port;

	PlayToConnectTask(NowPlayController controller, String address, int port) {
		this.controller = controller;
		this.address = address;
		this.port = port;
	}

	@Override
	public void run() {
		// Returns without posting anything once release has set stopped.
		if (controller.stopped)
			return;
		PlayItem playItem = new PlayItem();
		String mediaToken = PlaybackState.getInstance().getMediaToken();
		// The media token fills the Server slot the scan task uses for the device name.
		playItem.server = new Server(null, mediaToken, null, null, address, port,
				null, "SelveVel", null, null, 0, null, null, null, null, null, null);

		// Resets the shared connection state before connecting, because the remote handler writes
		// its results into these controller fields.
		controller.connectHandle = -1;
		controller.waiting = true;
		controller.awaitingStatus = true;
		final StringBuilder statusBuffer = new StringBuilder();
		final TaskRemoteHandler cl = new TaskRemoteHandler(this, statusBuffer);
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
		// A handle of 0 is treated as a failed connect: the client is stopped and no request is
		// sent.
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
			// Waits at most three half-second sleeps, about 1.5 seconds, for OnMessage to fill the
			// buffer; a buffer still empty afterwards means no item is added.
			while (statusBuffer.length() == 0 && attemps < 3) {
				attemps++;
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (statusBuffer.length() != 0) {
				// Parses the stored reply under its result key; only a successful parse adds the
				// item.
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
		controller.handler.post(new ListAppendRunnable(this));
	}
}
