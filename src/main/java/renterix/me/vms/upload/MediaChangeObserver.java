/*
 * Listens for content changes on the given handler and, while the service's backupOn flag is set,
 * marks a backup check as pending.
 */
package renterix.me.vms.upload;

import android.database.ContentObserver;
import android.os.Handler;

import renterix.me.vms.lib.util.Logger;

final class MediaChangeObserver extends ContentObserver {
    final BackupPictureService service;

    public MediaChangeObserver(BackupPictureService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Logger.debug(BackupPictureService.TAG + "db change" + selfChange);
        if (this.service.backupOn) {
            BackupPictureService.markCheckPending(this.service);
        }
    }
}
