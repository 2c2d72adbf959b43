/*
 * Reacts to a closed SSDP service for MainController by matching its uuid against both the
 * playback session and the backup server. Only vms, vms-box and vms2 service types are considered.
 * A matching session is marked disconnected (session type 0) with its reported keys cleared, and a
 * matching backup server gets state 0. The two checks run independently, so one device can reset
 * both.
 */
package renterix.me.vms.controller;

import cn.goland.newssdp.NewSsdp;

import renterix.me.model.Server;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.upload.BackupState;

final class ServerCloseTask implements Runnable {
	final MainController				host;
	final NewSsdp.SStateInfo			info;

	ServerCloseTask(final MainController host, final NewSsdp.SStateInfo info) {
		this.host = host;
		this.info = info;
	}

	@Override
	public final void run() {
		final PlaybackState playbackState = PlaybackState.getInstance();
		final Server currentServer = playbackState.getCurrentSession();
		
		final String typeServer = info.service_type_;
		if ("vms-box".equals(typeServer) || "vms".equals(typeServer) || "vms2".equals(typeServer)) {
			if (currentServer != null) {
				final String device_uuid = info.device_uuid_;
				final String currentUuid = currentServer.getUuid();
				// A null uuid on either side never counts as a match.
				if (device_uuid != null && currentUuid != null && device_uuid.equals(currentUuid)) {
					Logger.error("MainController" +  "current server close");
					PlaybackState.reportedKeys.clear();
					playbackState.setSessionType(0);
				}
			}
			
			// 检查备份服务器
			final BackupState backupState = BackupState.getInstance();
			final Server backup = backupState.getCurrent();
			if (backup != null) {
				final String backupUuid = backup.getUuid();
				final String device_uuid = info.device_uuid_;
				if (device_uuid != null && backupUuid != null && device_uuid.equals(backupUuid)) {
					Logger.error("MainController" +  "backup server close");
					backupState.setState(0);
				}
			}
		}
	}
}
