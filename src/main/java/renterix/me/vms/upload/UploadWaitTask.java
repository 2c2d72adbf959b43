package renterix.me.vms.upload;

import renterix.me.vms.lib.util.Logger;

/**
 * Parks the upload on the service's result holder until another thread clears the "true" flag and
 * notifies, then restarts the backup thread and handler.
 */
final class UploadWaitTask implements Runnable {
    final BackupPictureService service;

    UploadWaitTask(BackupPictureService service) {
        this.service = service;
    }

    public final void run() {
        // The flag is set and the thread stopped under the lock, so the stop notifier's clear and
        // notify can only come once this task waits.
        synchronized (this.service.resultHolder) {
            this.service.resultHolder[0] = "true";
            this.service.paused = true;
            BackupManagerThread.stopThread();
            Logger.debug(BackupPictureService.TAG + "quit");
            // Waits until the flag is cleared and the holder is notified, then restarts the upload
            while ("true".equals(this.service.resultHolder[0])) {
                try {
                    Logger.debug(BackupPictureService.TAG + "upload wait");
                    this.service.resultHolder.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Logger.debug(BackupPictureService.TAG + "upload");
            // The restart runs once, after the flag is cleared; a spurious or interrupted wakeup
            // only waits again.
            this.service.paused = false;
            this.service.backupThread = BackupManagerThread.getInstance();
            this.service.serverId = BackupPictureService.getBackupServerId();
            this.service.handler.sendEmptyMessage(0);
        }
    }
}
