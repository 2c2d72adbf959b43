/*
 * Turns backup messages into state changes and work on the looper that the service's handler was
 * built on. Each case writes a numeric code into the service's uploadState, and onStartCommand
 * reads that code to decide whether a new run may start. Run and upload-start messages fetch the
 * singleton BackupManagerThread and post BackupDataTask or UploadResultTask to it, so the work
 * leaves this thread. Progress, end and error messages read counts or codes from the message
 * Bundle and forward them as app events; start, progress and error are skipped while the service
 * is paused.
 */
package renterix.me.vms.upload;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import jsonrpc.api.call.model.PictureModel$UploadPath;

import renterix.me.vms.lib.util.Logger;

final class BackupHandler extends Handler {
	static final int MSG_RUN_BACKING_UP = 0;
	static final int MSG_DATA_LOADED = 1;
	static final int MSG_UPLOAD_START = 2;
	static final int MSG_UPLOAD_UPDATE = 3;
	static final int MSG_UPLOAD_STOP = 4;
	static final int MSG_NO_BACKUP_UPDATE = 5;
	static final int MSG_UPLOAD_ERROR = 6;
	static final int MSG_RUN_STOP = 10;

	final BackupPictureService service;

	BackupHandler(final BackupPictureService self) {
        super();
		this.service = self;
	}

	@Override
	public final void handleMessage(Message item) {
		switch (item.what) {
		case MSG_RUN_BACKING_UP:
			service.uploadState = 0;
			// Reuses the cached thread; getInstance starts a new looper thread, and waits for it,
			// only when none exists.
			service.backupThread = service.backupThread == null ? BackupManagerThread.getInstance() : service.backupThread;
			service.backupThread.post(new BackupDataTask(service));
			break;
		case MSG_DATA_LOADED:
			service.uploadState = 1;
			break;
		case MSG_UPLOAD_START:
			service.uploadState = 2;
			if (!service.paused) {
				@SuppressWarnings("unchecked")
				List<PictureModel$UploadPath> uploadFiles = (List<PictureModel$UploadPath>) item.obj;
				service.backupThread = service.backupThread == null ? BackupManagerThread.getInstance() : service.backupThread;
				service.backupThread.post(new UploadResultTask(service, uploadFiles));
				service.notifyUploadStart();
				Logger.warn(BackupPictureService.TAG + "=======upload=======");
			}
			break;
		case MSG_UPLOAD_UPDATE:
			service.uploadState = 3;
			if (!service.paused) {
				Bundle statisticInfo = item.getData();
				// Missing keys read as 0, so a Bundle without counts reports 0 of 0.
				int maxBackups = statisticInfo.getInt("max_backup_num", 0);
				int backups = statisticInfo.getInt("backuped_num", 0);
				service.notifyUploadProgress(maxBackups, backups);
			}
			break;
		case MSG_UPLOAD_STOP:
			service.uploadState = 4;

			// Not gated on paused, so the end event is still dispatched after a pause.
			Bundle statisticInfo = item.getData();
			int maxBackups = statisticInfo.getInt("max_backup_num", 0);
			service.notifyUploadEnd(maxBackups);
			break;
		case MSG_RUN_STOP:
			service.uploadState = 4;
			Logger.error(BackupPictureService.TAG + "=======MSG_RUN_STOP=======");
			// StopNotifier locks the service's resultHolder, so it runs on its own thread rather
			// than on this handler's thread.
			Thread thread = new Thread(new StopNotifier(BackupHandler.this));
			thread.start();
			break;
		case MSG_NO_BACKUP_UPDATE:
			service.uploadState = 4;
			break;

		case MSG_UPLOAD_ERROR:
			service.uploadState = 6;
			if (!service.paused) {
				Bundle errinfo = item.getData();
				int backupErrorCode = errinfo.getInt("backuped_error_info");
				BackupPictureService.notifyError(backupErrorCode);
				service.notificationManager.cancel(BackupPictureService.NOTIFICATION_TAG);
				Logger.error(BackupPictureService.TAG + "=======error=======");
			}
			break;
		default:
			break;
		}
	}
}
