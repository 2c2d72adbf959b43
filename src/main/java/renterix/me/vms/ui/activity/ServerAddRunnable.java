/*
 * Runs on the UI thread once ServerInfoFetchRunnable has loaded the movie detail. It adds the
 * scanned server with the detail's uuid and version, announces it with a refresh.main.add.server
 * event carrying the server name, then closes ScanQRCodeActivity.
 */
package renterix.me.vms.ui.activity;

import android.text.TextUtils;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;

final class ServerAddRunnable implements Runnable {

	final ServerInfoFetchRunnable task;

	ServerAddRunnable(ServerInfoFetchRunnable task) {
		this.task = task;
	}

	@Override
	public final void run() {
		// Empty port strings fall back to 41000 and 32080; for example port "" and webPort "8080"
		// give 41000 and 8080. A non-empty, non-numeric value makes parseInt throw
		// NumberFormatException.
		ScanQRCodeActivity.addServer(task.activity, task.host, 
				 TextUtils.isEmpty(task.port) ? 41000 : Integer
						.parseInt(task.port), task.user, TextUtils
						.isEmpty(task.webPort) ? 32080 : Integer
						.parseInt(task.webPort), task.activity.movieDetail.uuid,
						task.remark, task.activity.movieDetail.version);
		VMSApp.getInstance().dispatchEvent(
				new EventMessage("refresh.main.add.server",
						task.serverName));
		task.activity.finish();
	}

}
