/*
 * Handles the reply to startInstall by announcing that installation finished; run() never reads
 * the Boolean result, so false or null sends the same event.
 */
package renterix.me.vms.upgrade;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class InstallCallback extends ResultHolder<Boolean> {

    final UpgradeServerService service;

    InstallCallback(UpgradeServerService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        Logger.debug("update " + "-----" + " install ok");
        VMSApp.getInstance().dispatchEvent(new EventMessage("server_install_finished",
                null));

    }
}
