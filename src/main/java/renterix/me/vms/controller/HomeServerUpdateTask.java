/*
 * Callback for adding a new server entry. It copies the sid from the returned server onto the
 * controller's server, so the next save takes the update path, then broadcasts
 * refresh.homeserver.update with the returned server, which must be non-null.
 */
package renterix.me.vms.controller;

import renterix.me.model.Server;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;

final class HomeServerUpdateTask extends ResultHolder<Server> {
    final SaveSettingsClickListener owner;

    HomeServerUpdateTask(SaveSettingsClickListener saveSettingsClickListener) {
        owner = saveSettingsClickListener;
    }

    @Override
    public final void run() {
        owner.owner.server.setSid(result.getSid());
        EventMessage eventmessage = new EventMessage("refresh.homeserver.update", result);
        VMSApp.getInstance().dispatchEvent(eventmessage);
    }
}
