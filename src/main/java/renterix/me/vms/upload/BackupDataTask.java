/*
 * Loads the saved server whose id is in service.serverId into the service's shared fields, then
 * builds the batch of pictures still to back up. It stores host, port and backup path for the
 * later tasks, and keeps the start time and any earlier play record timestamp. The batch is sent
 * to the service handler with what 1, or 10 when paused. When not paused, the batch and upload
 * paths also go to runSync. uploadState becomes 4 when nothing is pending and -1 when serverId is
 * 0.
 */
package renterix.me.vms.upload;

import android.os.Message;

import java.util.List;

import jsonrpc.api.call.model.PictureModel$UploadPath;

import renterix.me.model.MediaSource;
import renterix.me.model.PlayRecord;
import renterix.me.model.Server;
import renterix.me.vms.lib.util.Logger;

final class BackupDataTask implements Runnable {
    final BackupPictureService service;

    BackupDataTask(BackupPictureService service) {
        this.service = service;
    }

    public final void run() {
        Logger.debug(BackupPictureService.TAG + "=========getBackupDatas start===========");
        Logger.debug(BackupPictureService.TAG + "=========lastID===========" + this.service.serverId);
        if (this.service.serverId != 0) {
            Server selectById = this.service.contentService.getById(this.service.serverId);
            if (selectById != null) {
                BackupState.getInstance().setCurrent(selectById);
                // The start time is kept so the check and upload tasks can later store it as the
                // server's backup timestamp and in its play record.
                this.service.timeUploaded = System.currentTimeMillis();
                PlayRecord selectById2 = this.service.playlistService.getPlaylistItem(this.service.serverId);
                // Zero means no earlier play record; the later tasks then add a new record instead
                // of moving the existing one.
                this.service.playTimestamp = selectById2 == null ? 0 : selectById2.getTimestamp();
                this.service.serverHost = selectById.getHost();
                this.service.serverPort = selectById.getPort();
                this.service.serverPath = selectById.getBackupPath();
                Logger.debug(BackupPictureService.TAG + "host " + this.service.serverHost + "currentBackupPath" + this.service.serverPath);
                long l = selectById.getLastBackupTime();
                // A stored backup time is dropped, and zero is saved for the server, when the
                // media service holds no items for this host and port. That forces a full rebuild.
                if (l != 0) {
                    if (this.service.mediaService.countItems(this.service.serverHost, this.service.serverPort) <= 0) {
                        l = 0;
                    }
                    if (l == 0) {
                        this.service.contentService.setTimestamp(this.service.serverId, l);
                    }
                }
                List<MediaSource> lastData = this.service.mediaService.getPictureItems(this.service.serverId);
                // The last backup time is kept in milliseconds and passed in seconds, e.g.
                // 1700000000123 becomes 1700000000.
                List pendingData = this.service.mediaService.buildBatch(l / 1000, lastData);
                List<PictureModel$UploadPath> uploadPaths = this.service.mediaService.getUploadPaths();
                Message message = new Message();
                if (pendingData.size() == 0) {
                    this.service.uploadState = 4;
                } else {
                    // The batch message is sent even when paused, with what 10, but runSync is
                    // skipped then.
                    message.what = this.service.paused ? 10 : 1;
                    message.obj = pendingData;
                    this.service.handler.sendMessage(message);
                    if (!this.service.paused) {
                        BackupPictureService.runSync(this.service, pendingData, uploadPaths);
                    }
                }
                Logger.debug(BackupPictureService.TAG + "=========getBackupDatas end=========== \r\n" + pendingData.size());
            }
            // A server id with no saved server returns here and leaves uploadState unchanged; only
            // an id of 0 sets -1.
            return;
        }
        this.service.uploadState = -1;
    }
}
