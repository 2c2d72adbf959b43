/*
 * Under the lock of the service's resultHolder, sets the slot to "false" and wakes one waiting
 * thread; BackupHandler starts it on its own thread for MSG_RUN_STOP.
 */
package renterix.me.vms.upload;

import renterix.me.vms.lib.util.Logger;

final class StopNotifier implements Runnable {
    final BackupHandler handler;

    StopNotifier(final BackupHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        synchronized (handler.service.resultHolder) {
            handler.service.resultHolder[0] = "false";
            handler.service.resultHolder.notify();
            Logger.debug(BackupPictureService.TAG + "upload notifyAll");
        }
    }
}
