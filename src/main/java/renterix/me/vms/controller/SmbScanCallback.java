/*
 * Merges SMB scan results into the adapter's list. Each host becomes a Server of type "smb" whose
 * name and ip are both the item name, with its domain and port -1. Hosts already equal to an entry
 * are skipped; the list is then sorted and published. No sid is set here, so the no-network branch
 * of onEvent removes these entries again.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.selvevel.goland.SmbUtil;
import org.selvevel.lib.smb.ScanCallback;

import renterix.me.model.Server;
import renterix.me.vms.lib.util.ServerItemComparator;

final class SmbScanCallback implements ScanCallback {
    private final ServerListController controller;

    SmbScanCallback(ServerListController controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(List<SmbUtil.SmbItem> result) {
        // A null result leaves the list untouched.
        if (result == null) {
            return;
        }

        List<Server> tempList = controller.serverAdapter.getItems();
        if (tempList == null) {
            tempList = new ArrayList<Server>();
        }

        for (int i = 0; i < result.size(); i++) {
            SmbUtil.SmbItem item = result.get(i);
            Server server = new Server();
            server.setName(item.name);
            server.setIp(item.name);
            server.setDomain(item.domain);
            server.setPort(-1);
            server.setType("smb");

            // contains uses Server.equals, so repeated scans do not add the same host twice.
            if (!tempList.contains(server)) {
                tempList.add(server);
            }
        }
        Collections.sort(tempList, new ServerItemComparator());
        // When there was no list and the scan found nothing, nothing is set.
        if (tempList.size() > 0) {
            controller.serverAdapter.setItems(tempList, true);
        }
    }
}
