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
        this.service.resultHolder[0] = "true";
        this.service.paused = true;
        BackupManagerThread.stopThread();
        Logger.debug(BackupPictureService.TAG + "quit");
        // The flag is set before the lock is taken, so a clear-and-notify that arrives first makes
        // the loop skip waiting altogether.
        synchronized (this.service.resultHolder) {
            // Waits until the flag is cleared and the holder is notified, then restarts the upload
            while ("true".equals(this.service.resultHolder[0])) {
                try {
                    Logger.debug(BackupPictureService.TAG + "upload wait");
                    this.service.resultHolder.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.debug(BackupPictureService.TAG + "upload");
                // These restart steps run inside the loop after every wakeup, including an
                // interrupted one, so a spurious wakeup also restarts the upload.
                this.service.paused = false;
                this.service.backupThread = BackupManagerThread.getInstance();
                this.service.serverId = BackupPictureService.getBackupServerId();
                this.service.handler.sendEmptyMessage(0);
            }
        }
    }
}
