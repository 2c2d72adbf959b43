/*
 * Logs the start of a sync and hands both picture lists, unchanged, to a CheckBackupTask that it
 * runs directly.
 */
package renterix.me.vms.upload;

import java.util.List;

import jsonrpc.api.call.model.PictureModel$UploadPath;

import renterix.me.vms.lib.util.Logger;

/**
 * Runs on the backup thread after BackupDataTask found pending pictures: checks them against the
 * server batch by batch (CheckBackupTask), which hands the ones still to upload to the handler.
 */
final class BackupSyncTask implements Runnable {
    final BackupPictureService service;
    /** The pending pictures as request models, and their paths in the same order. */
    final List<PictureModel$UploadPath> uploadFiles;
    /**
     * Passed on untouched to CheckBackupTask.
     */
    final List<PictureModel$UploadPath> otherFiles;

    BackupSyncTask(BackupPictureService service, List<PictureModel$UploadPath> uploadFiles, List<PictureModel$UploadPath> otherFiles) {
        this.service = service;
        this.uploadFiles = uploadFiles;
        this.otherFiles = otherFiles;
    }

    public final void run() {
        Logger.debug(BackupPictureService.TAG + "=========sync start===========");
        // run is called directly, not started on a new thread, so the check runs on this same
        // thread and this task ends only when the check returns.
        new CheckBackupTask(this.service, this.uploadFiles, this.otherFiles).run();
    }
}
