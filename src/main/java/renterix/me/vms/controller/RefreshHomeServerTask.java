/*
 * Callback for updating an existing server entry. It broadcasts refresh.homeserver.update with the
 * controller's own server, which already holds the edited fields, and does not read result.
 */
package renterix.me.vms.controller;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;

final class RefreshHomeServerTask extends ResultHolder<Boolean> {
    final SaveSettingsClickListener owner;

    RefreshHomeServerTask(SaveSettingsClickListener saveSettingsClickListener) {
        owner = saveSettingsClickListener;
    }

    @Override
    public final void run() {
        EventMessage eventmessage = new EventMessage("refresh.homeserver.update", owner.owner.server);
        VMSApp.getInstance().dispatchEvent(eventmessage);
    }
}
