/*
 * Native play-control callbacks for PlayToScanTask: OnConnect publishes the client handle into the
 * controller, OnMessage stores the first player status reply into the task's buffer, and
 * OnStopClient clears the waiting flag and wakes the task blocked on the player lock.
 */
package renterix.me.vms.controller;

import org.json.JSONObject;
import org.selvevel.playcontrol.JNIRenterixPlayControl.JNIRemoteHandler;

import renterix.me.vms.lib.util.Logger;

final class NowPlayRemoteHandler implements JNIRemoteHandler {
	final NowPlayController controller;
	final StringBuilder statusBuffer;

	NowPlayRemoteHandler(NowPlayController controller, StringBuilder statusBuffer) {
		this.controller = controller;
		this.statusBuffer = statusBuffer;
	}

	@Override
	public void OnStopServer() {
	}

	@Override
	public void OnStopClient(int arg0) {
		// The flag change and notifyAll happen under the lock, so a task between its check and
		// wait cannot miss the wake-up.
		synchronized (controller.playerLock) {
			controller.waiting = false;
			controller.playerLock.notifyAll();
			Logger.debug("OnStopClient");
		}
	}

	@Override
	public boolean OnServerBroken(int arg0, String arg1, int arg2) {
		// Returns true for every call; the arguments are not read.
		return true;
	}

	@Override
	public boolean OnMessage(int arg0, String arg1, int arg2) {
		// Messages that aren't valid JSON, lack a method field or name another method are ignored;
		// awaitingStatus lets only the first status reply through.
		try {
			JSONObject jsonObject = new JSONObject(arg1);
			String method = jsonObject.getString("method");
			if ("player.GetPlayerStatusInfo".equals(method)) {
				if (controller.awaitingStatus) {
					controller.awaitingStatus = false;
					statusBuffer.setLength(0);
					statusBuffer.append(arg1);
					Logger.debug("OnMessage" + arg1);
				}
			}
		} catch (Exception e) {
		}
		return true;
	}

	@Override
	public void OnConnect(int arg0) {
		// Any value other than -1 ends the scan task's polling loop.
		controller.connectHandle = arg0;
	}
}
