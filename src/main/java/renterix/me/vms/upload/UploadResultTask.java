/*
 * Uploads the given files with uploadPictures, then records the result in the playlist and tells
 * the handler. Success means a nonzero expected count equal to the uploaded count. It stores the
 * upload time for the server, removes its pictures, writes a position 3 record and sends what 4.
 * Otherwise it writes an error code, done and failed counts, and a position from uploadState, and
 * sends what 6. Paused sends 10 either way. A null or empty list does nothing.
 */
package renterix.me.vms.upload;

import android.os.Bundle;
import android.os.Message;

import java.util.List;

import renterix.me.model.PlayRecord;
import renterix.me.vms.lib.util.Logger;

final class UploadResultTask implements Runnable {
    final BackupPictureService service;
    final List val$fileList;

    UploadResultTask(BackupPictureService service, List list) {
        this.service = service;
        this.val$fileList = list;
    }

    public final void run() {
        if (this.val$fileList != null && this.val$fileList.size() > 0) {
            // The list size is passed as the expected count; the returned bundle carries the
            // expected and uploaded counts.
            Bundle result = BackupPictureService.uploadPictures(this.service, this.val$fileList, this.val$fileList.size());
            int i3 = result.getInt("max_backup_num", 0);
            int i4 = result.getInt("backuped_num", 0);
            PlayRecord playRecord = new PlayRecord();
            Message message;
            Bundle bundle;
            // E.g. 10 expected and 7 uploaded gives an error with backuped_num 7 and fail count 3,
            // stored as width 7 and height 3. An expected count of 0 also counts as failure.
            if (i3 == 0 || i3 != i4) {
                message = new Message();
                bundle = new Bundle();
                // uploadState 7 maps to error 7 and position 6, 8 to error 8 and position 5, and
                // any other value to error 9 and position 4.
                switch (this.service.uploadState) {
                    case 7:
                        bundle.putInt("backuped_error_info", 7);
                        playRecord.setPosition(6);
                        break;
                    case 8:
                        bundle.putInt("backuped_error_info", 8);
                        playRecord.setPosition(5);
                        break;
                    default:
                        bundle.putInt("backuped_error_info", 9);
                        playRecord.setPosition(4);
                        break;
                }
                bundle.putInt("backuped_num", i4);
                bundle.putInt("backuped_fail_num", this.val$fileList.size() - i4);
                playRecord.setTimestamp(this.service.timeUploaded);
                playRecord.setWidth(i4);
                playRecord.setHeight(this.val$fileList.size() - i4);
                playRecord.setRotation(this.service.serverId);
                Logger.debug(BackupPictureService.TAG + "-----updateState-----");
                // A positive playTimestamp, set by BackupDataTask, means the server already has a
                // record, so it is moved rather than added.
                if (this.service.playTimestamp > 0) {
                    this.service.playlistService.movePlaylistItem(playRecord, this.service.serverId);
                } else {
                    this.service.playlistService.addPlaylistItem(playRecord);
                }
                message.setData(bundle);
                message.what = this.service.paused ? 10 : 6;
                this.service.handler.sendMessage(message);
                Logger.debug(BackupPictureService.TAG + "==============upload end error============");
            } else {
                this.service.contentService.setTimestamp(this.service.serverId, this.service.timeUploaded);
                this.service.mediaService.removePicture(this.service.serverId);
                playRecord.setTimestamp(this.service.timeUploaded);
                playRecord.setWidth(i4);
                playRecord.setRotation(this.service.serverId);
                playRecord.setPosition(3);
                Logger.debug(BackupPictureService.TAG + "-----updateState-----");
                if (this.service.playTimestamp > 0) {
                    this.service.playlistService.movePlaylistItem(playRecord, this.service.serverId);
                } else {
                    this.service.playlistService.addPlaylistItem(playRecord);
                }
                bundle = new Bundle();
                // On success max_backup_num carries the uploaded count.
                bundle.putInt("max_backup_num", i4);
                message = new Message();
                message.setData(bundle);
                message.what = this.service.paused ? 10 : 4;
                this.service.handler.sendMessage(message);
            }
            Logger.debug(BackupPictureService.TAG + "==============upload end============" + i4);
        }
    }
}
