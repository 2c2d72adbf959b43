/*
 * Resumes the start-button path when the server id was unknown. A non-null Server's sid becomes
 * serverId and backupSelected runs; a null result does nothing.
 */
package renterix.me.vms.controller;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * 异步 获取备份服务id.
 */
final class ServerIdCallback extends ResultHolder<Server> {
	final BackupController2 controller;

	ServerIdCallback(BackupController2 controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		super.run();
		if (this.result != null) {
			controller.serverId = this.result.getSid();
			controller.backupSelected(controller.serverId);
		}
	}
}
