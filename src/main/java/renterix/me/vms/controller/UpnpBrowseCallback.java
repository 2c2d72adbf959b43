/*
 * Receives UPnP browse results and hands them to the UI thread as an UpdateListRunnable carrying
 * the files, the total item count and the offset.
 */
package renterix.me.vms.controller;

import java.util.List;

import org.selvevel.lib.upnp.BrowseListener;

import renterix.me.model.Server;
import renterix.me.vms.lib.model.ServerFile;

/**
 * upnp browser call back.
 *
 */
 final class UpnpBrowseCallback implements BrowseListener {
    final Server server;
    final FileListController controller;
    /**
     * loadDirectory passes the sort key and order as the last two constructor arguments, so these
     * fields hold those two values.
     */
    final int offset, pageSize; // sort, order

    UpnpBrowseCallback(FileListController fileListController, Server server2, int offset, int pageSize) {
    	controller = fileListController;
		this.server = server2;		
		this.offset = offset;
		this.pageSize = pageSize;
	}

	@Override
    public final void onResults(final List<ServerFile> files, final int totalItem, final int offset) {
        // Posted with runOnUiThread so that the list views are updated only on the UI thread.
        controller.activity.runOnUiThread(new UpdateListRunnable(UpnpBrowseCallback.this, totalItem, offset, files));
    }
}
