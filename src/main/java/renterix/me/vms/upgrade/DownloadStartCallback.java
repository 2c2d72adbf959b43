/*
 * Handles the reply to the download request from startDownload. A true result schedules the first
 * upgrade-state poll on the service's handler, while a false or null result reports a failed check
 * as an application event.
 */
package renterix.me.vms.upgrade;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class DownloadStartCallback extends ResultHolder<Boolean> {

    final UpgradeServerService service;

    DownloadStartCallback(UpgradeServerService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        if (result != null && result.booleanValue()) {
            Logger.debug("notifyVmsServerDownloadUpgrade" + " ----- " + "value"
                    + "true");

            // Message 0 makes UpdateHandler set state 2 and query the upgrade state, so progress
            // polling begins three seconds after a true reply.
            service.handler.sendEmptyMessageDelayed(0x00, 3000L);
        } else {
            Logger.debug("notifyVmsServerDownloadUpgrade" + " ----- " + "value"
                    + "false");

            VMSApp.getInstance().dispatchEvent(new EventMessage("server_check_upgrade_failed",
                    null));
        }
    }
}
