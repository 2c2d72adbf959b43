/*
 * Callback handed to the settings manager's getItemList. After ResultHolder.run it appends an
 * "addServer" placeholder to the saved servers and gives the list to the adapter. It then
 * schedules discovery to start two seconds later.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.List;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class FetchServersTask extends ResultHolder<List<Server>> {
    final ServerListController controller;

    FetchServersTask(ServerListController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        super.run();
        Logger.debug("HomeController fetchNetShareServer --relsult");

        // onItemClick recognises this entry by its "addServer" type and opens the add dialog
        // instead of browsing.
        Server server = new Server(-1, "addServer", null, null, "addServer",
                -1, null, "addServer", null, null, 0, "addServer", null, null,
                null, null, null);

        if (result != null) {
            result.add(server);
        } else {
            // A null result still yields a list, so the add entry appears even when nothing was
            // saved.
            result = new ArrayList<Server>();
            result.add(server);
        }
        controller.serverAdapter.setItems(result, true);
        // The 2000 ms delay lets the saved list show before the SMB and UPnP results start
        // arriving.
        controller.handler.postDelayed(new ReloadServersRunnable(this), 2000);
    }

}
