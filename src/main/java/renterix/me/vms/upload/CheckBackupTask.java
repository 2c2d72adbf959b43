/*
 * Asks the backup server, batch by batch, which pictures still need uploading, then reports one
 * outcome to the service handler. Groups are split by splitList, and each batch goes to
 * listUploadDetails. The loop stops at the first batch that returns files, at a nonzero retVal, on
 * pause, or after the last batch. A null reply makes it try to set the backup root and retry the
 * same batch. Outcomes are sent as what 5 for nothing to upload, 6 for error and 2 with the files
 * to upload; each becomes 10 when paused.
 */
package renterix.me.vms.upload;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$BackupRootFile;
import jsonrpc.api.call.model.PictureModel$PicUploadDetail;

import renterix.me.model.PlayRecord;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.util.Logger;

final class CheckBackupTask implements Runnable {
    final BackupPictureService service;
    final List val$files;
    final List val$groups;

    /**
     * The first list holds the groups sent to the server; the second holds the files counted in
     * the result bundles and appended after the server's list.
     */
    CheckBackupTask(BackupPictureService service, List list, List list2) {
        this.service = service;
        this.val$groups = list;
        this.val$files = list2;
    }

    public final void run() {
        Message message;
        List subList;
        Bundle bundle;
        Logger.debug(BackupPictureService.TAG + "=========checkBackup ===========");
        // With no groups there is nothing to ask, so "done" is sent without a bundle and no
        // timestamp is stored.
        if (this.val$groups == null || this.val$groups.size() <= 0) {
            message = new Message();
            message.what = this.service.paused ? 10 : 5;
            this.service.handler.sendMessage(message);
            Logger.debug(BackupPictureService.TAG + "=========checkBackup end===========");
            return;
        }
        List batches = BackupPictureService.splitList(this.val$groups);
        List arrayList = new ArrayList();
        int retVal = 0;
        // Offset into the files list: it starts at 100 and grows by 100 for each batch passed with
        // nothing to upload. After the loop, files from this index on are appended. E.g. with the
        // third batch returning files it is 300.
        int i = 100;
        String str = null;
        int i2 = 0;
        // arrayList holds the server's list for the current batch, so any non-empty reply ends the
        // loop.
        while (retVal == 0 && arrayList.size() == 0 && i2 < batches.size()) {
            if (this.service.paused) {
                retVal = 1;
                break;
            }
            Logger.debug(BackupPictureService.TAG + "=========checkBackup start===========" + i2);
            List list = (List) batches.get(i2);
            Logger.debug(BackupPictureService.TAG + "=========checkBackup data size===========" + (list == null ? null : Integer.valueOf(list.size())));
            List<PictureModel$PicUploadDetail> details = this.service.backupService.listUploadDetails(this.service.terminalId, list, this.service.serverHost, this.service.serverPort);
            if (details != null && details.size() > 0) {
                PictureModel$PicUploadDetail detail = details.get(0);
                arrayList = detail.list == null ? new ArrayList() : detail.list;
                // A missing retVal counts as an error.
                retVal = detail.retVal == null ? 1 : detail.retVal;
                Logger.debug(BackupPictureService.TAG + "=========checkBackup ok===========" + (arrayList == null ? 0 : arrayList.size()));
                Logger.debug(BackupPictureService.TAG + "retVal" + retVal);
                if (retVal != 1) {
                    str = detail.retString;
                    Logger.debug(BackupPictureService.TAG + "retString" + str);
                    // With an empty list the batch advances unless the server is still scanning.
                    // The continue only re-enters the loop while retVal is 0; any other value ends
                    // it.
                    if (arrayList.size() <= 0) {
                        // While the server is still scanning, the same batch is checked again
                        if (!"scanning existing folder.".equals(str)) {
                            i += 100;
                            i2++;
                        }
                        continue;
                    }
                }
            } else if (details != null && details.size() == 0) {
                message = new Message();
                message.what = this.service.paused ? 10 : 5;
                this.service.handler.sendMessage(message);
                return;
            } else {
                // With no reply, the directory of the server's backup root path is kept up to its
                // last slash, e.g. "/a/b/c" gives "/a/b/". startBackup is called with it and the
                // device model. On success the same batch is retried, since i2 is unchanged.
                String model = Build.MODEL;
                PictureModel$BackupRootFile rootFile = this.service.backupService.getBackupRoot(this.service.serverHost, this.service.serverPort);
                if (rootFile != null) {
                    String str2 = rootFile.backupPath;
                    int slash = str2 == null ? -1 : str2.lastIndexOf("/");
                    if (slash != -1) {
                        str2 = str2.substring(0, slash + 1);
                        if (this.service.backupService.startBackup(str2, model, this.service.serverHost, this.service.serverPort)) {
                            Logger.debug(BackupPictureService.TAG + "=========setBackupRoot===========" + str2);
                            continue;
                        }
                    }
                }
                this.service.uploadState = 6;
                retVal = 1;
                Logger.debug(BackupPictureService.TAG + "=========checkBackup error===========");
            }
            // Reached when retVal is 1 or the server returned files.
            break;
        }
        // Files past the offset are a view of the caller's list, or null when the offset reaches
        // its end.
        if (this.val$files.size() > i) {
            subList = this.val$files.subList(i, this.val$files.size());
        } else {
            subList = null;
        }
        // On error the bundle reports every file as backed up with zero failures.
        if (retVal != 0) {
            message = new Message();
            bundle = new Bundle();
            bundle.putInt("backuped_num", this.val$files.size());
            bundle.putInt("backuped_fail_num", 0);
            message.what = this.service.paused ? 10 : 6;
            message.setData(bundle);
            this.service.handler.sendMessage(message);
            Logger.debug(BackupPictureService.TAG + "=========checkBackup error===========");
            return;
        } else if (arrayList == null || arrayList.size() <= 0) {
            // With nothing to upload and no earlier play record, completion is recorded. The
            // server timestamp is set, its pictures are removed, a position 3 record is added and
            // an end event is dispatched.
            if (this.service.playTimestamp == 0 && !this.service.paused) {
                PlayRecord playRecord = new PlayRecord();
                this.service.contentService.setTimestamp(this.service.serverId, this.service.timeUploaded);
                this.service.mediaService.removePicture(this.service.serverId);
                playRecord.setTimestamp(this.service.timeUploaded);
                playRecord.setWidth(0);
                playRecord.setRotation(this.service.serverId);
                playRecord.setPosition(3);
                this.service.playlistService.addPlaylistItem(playRecord);
                playRecord.setDuration(0);
                VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.backup.uplaod.end", playRecord));
            }
            message = new Message();
            bundle = new Bundle();
            bundle.putInt("backuped_num", this.val$files.size());
            bundle.putInt("backuped_fail_num", 0);
            message.what = this.service.paused ? 10 : 5;
            message.setData(bundle);
            this.service.handler.sendMessage(message);
            Logger.debug(BackupPictureService.TAG + "========= no data upload end===========" + str);
            return;
        } else {
            // The remaining files are added to the server's list. max_backup_num carries the total
            // file count for progress.
            if (subList != null) {
                arrayList.addAll(subList);
            }
            message = new Message();
            bundle = new Bundle();
            bundle.putInt("max_backup_num", this.val$files.size());
            message.setData(bundle);
            message.what = this.service.paused ? 10 : 2;
            message.obj = arrayList;
            this.service.handler.sendMessage(message);
            return;
        }
    }
}
