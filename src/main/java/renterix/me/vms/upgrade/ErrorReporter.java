/*
 * Turns a client error, posted by the service's onError3, into an application event. Errors for
 * any action other than getVmsServerUpgradeState are ignored.
 */
package renterix.me.vms.upgrade;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.util.Logger;

final class ErrorReporter implements Runnable {

    final UpgradeServerService service;

    final String action;

    ErrorReporter(UpgradeServerService service, String action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public final void run() {
        if ("getVmsServerUpgradeState".equals(action)) {
            Logger.debug("-----" + "onError" + "---"
                    + service.state);
            // State 2 means download polling was running, so the error counts as a failed
            // download; any other state counts as a failed check. Both branches drop pending poll
            // messages so no further query runs.
            if (service.state == 2) {
                VMSApp.getInstance().dispatchEvent(new EventMessage("server_download_upgrade_failed",
                        null));
                service.handler.removeMessages(0x00);

            } else {
                VMSApp.getInstance().dispatchEvent(new EventMessage("server_check_upgrade_failed",
                        null));
                service.handler.removeMessages(0x00);
            }
        }
    }
}
