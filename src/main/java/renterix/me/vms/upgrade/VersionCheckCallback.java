/*
 * Reads each upgrade-state reply, from a check or from a download poll, and maps the phase in h
 * (and, for a finished check, the verdict in b) to application events. It also moves the service
 * forward: a download reply schedules the next poll, a finished download cancels polling and
 * starts installation, and a download failure or the install phase cancels pending polls.
 */
package renterix.me.vms.upgrade;

import jsonrpc.api.call.model.SelveVelMode$UpgradeState;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class VersionCheckCallback extends ResultHolder<SelveVelMode$UpgradeState> {

    final UpgradeServerService service;

    VersionCheckCallback(UpgradeServerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        if (result != null) {
            Logger.debug("update " + "-----response"
                    + result.h);

            if ("checkversionfin".
                    equals(result.h)) {
                // A finished check whose verdict in b matches neither known value sends no event.
                if ("alreadynewversion".equals(result.b)) {

                    Logger.debug("update " + "-----" + " new version");
                    VMSApp.getInstance().dispatchEvent(new EventMessage("server_has_no_upgrade",
                            null));

                } else if ("hasnewversion".equals(result.b)) {
                    Logger.debug("update " + "-----" + " new version update");

                    VMSApp.getInstance().dispatchEvent(new EventMessage("server_has_upgrade",
                            result));
                }

            } else if ("checkversionfailed".equals(result.h)) {
                Logger.debug("update " + "-----" + " new version update failed");

                VMSApp.getInstance().dispatchEvent(new EventMessage("server_check_upgrade_failed",
                        null));
            } else if ("downloadfin".equals(result.h)) {
                Logger.debug("update " + "-----" + " new version down end");

                VMSApp.getInstance().dispatchEvent(new EventMessage("server_download_complete",
                        result));
                // The pending poll is removed before startInstall so a late query cannot overwrite
                // state 3 with 2.
                service.handler.removeMessages(0x00);

                service.startInstall();
            } else if ("downloadfailed".equals(result.h)) {
                Logger.debug("update " + "-----" + " new version down failed");

                VMSApp.getInstance().dispatchEvent(new EventMessage("server_download_upgrade_failed",
                        result));
                service.handler.removeMessages(0x00);

            } else if ("download".equals(result.h)) {

                Logger.debug("update " + "-----" + " new version down"
                        + result.f);

                // Each download reply schedules one more query two seconds later, so three
                // download replies in a row lead to three more queries about two seconds apart.
                service.handler.sendEmptyMessageDelayed(0x00, 2000L);

                // From state 2 on, ErrorReporter counts a later error as a failed download, and a
                // null reply sends no event.
                service.state = 2;

                VMSApp.getInstance().dispatchEvent(new EventMessage("server_download",
                        result));

            } else if ("install".equals(result.h)) {
                Logger.debug("update " + "-----" + " new version install");
                // Polling stops once installation begins; installfailed below only logs and leaves
                // any pending poll in place.
                service.handler.removeMessages(0x00);

            } else if ("installfailed".equals(result.h)) {
                Logger.debug("update " + "-----" + " new version install failed");

            } else {
                VMSApp.getInstance().dispatchEvent(new EventMessage("server_check_upgrade_failed",
                        result));

            }
        } else {
            // A null reply counts as a failure only while checking or requesting the download; in
            // states -1, 2 and 3 it is dropped.
            if (service.state == 0 || service.state == 1) {
                VMSApp.getInstance().dispatchEvent(new EventMessage("server_check_upgrade_failed",
                        result));
            }

        }
    }
}
