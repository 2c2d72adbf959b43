/*
 * Removes a server that UPnP reports as gone; the work runs on the UI thread under
 * controller.lock. If an equal entry is in the adapter's list, it is removed, its uuid is
 * unregistered from DeviceRegistry and the adapter is refreshed. With no list or no match, nothing
 * happens.
 */
package renterix.me.vms.controller;

import java.util.List;

import org.selvevel.lib.upnp.DeviceRegistry;

import renterix.me.model.Server;

final class RemoveServerRunnable implements Runnable {
    final Server server;
    private final ServerListController controller;

    RemoveServerRunnable(ServerListController controller, Server server) {
        this.controller = controller;
        this.server = server;
    }

    @Override
    public final void run() {
        synchronized (controller.lock) {
            List<Server> temp = controller.serverAdapter.getItems();
            if (temp != null) {
                int i = temp.indexOf(server);
                if (i >= 0) {
                    temp.remove(i);
                    DeviceRegistry.getInstance().unregister(server.getUuid());
                    controller.serverAdapter.notifyDataSetChanged();
                }

            }
        }
    }
}
