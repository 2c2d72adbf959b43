/*
 * Applies one server reported by UPnP discovery to the home list; onItemAdded posts it to the UI
 * thread. It holds controller.lock so it cannot interleave with onEvent or RemoveServerRunnable,
 * which edit the same adapter list. A server already present is replaced in place and its device
 * registration refreshed; a new one is appended, the list is sorted and pushed to the adapter, and
 * its device is registered.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jupnp.model.meta.Device;
import org.selvevel.lib.upnp.DeviceRegistry;

import renterix.me.model.Server;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.ServerItemComparator;

final class AddOrUpdateServerRunnable implements Runnable {
    final Server server;
    final Device<?, ?, ?> device;
    private final ServerListController controller;

    AddOrUpdateServerRunnable(ServerListController controller, Server server, Device<?, ?, ?> device) {
        this.controller = controller;
        this.server = server;
        this.device = device;
    }

    @Override
    public final void run() {
        synchronized (controller.lock) {
            List<Server> temp = controller.serverAdapter.getItems();
            if (temp == null) {
                temp = new ArrayList<Server>();
            }
            // indexOf compares with Server.equals, so "already present" means equal by that
            // method, not the same object.
            int i = temp.indexOf(server);
            if (i >= 0) {
                temp.set(i, server);
                // update upnp content directory
                DeviceRegistry registry = DeviceRegistry.getInstance();
                // The uuid is unregistered first so that it maps only to the newly reported
                // device.
                registry.unregister(server.getUuid());
                registry.register(server.getUuid(), device);
            } else {
                Logger.debug(ServerListController.TAG + "add" + server.getIp()
                        + "uuid " + server.getUuid());
                temp.add(server);
                // sort the list upon new item added
                Collections.sort(temp, new ServerItemComparator());
                // setItems also covers the case where the adapter had no list and a fresh one was
                // created above.
                controller.serverAdapter.setItems(temp, true);
                DeviceRegistry.getInstance().register(server.getUuid(), device);
            }
        }
    }
}
