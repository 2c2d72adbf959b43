/*
 * Service connection that starts a UPnP browse once the service is bound. It browses the direct
 * children of containerId on the given service, from startOffset in pages of 200, and reports to
 * listener. The service binder and the browse callback are stored on the FileListController, and
 * disconnecting clears only the service.
 */
package renterix.me.vms.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import renterix.me.model.Server;
import org.selvevel.lib.upnp.BrowseCallback;
import org.selvevel.lib.upnp.BrowseListener;

final class UpnpServiceConnection implements ServiceConnection {
    final FileListController owner;
    final Server server;
    final org.jupnp.model.meta.Service device;
    final String containerId;
    final BrowseListener listener;
    final long startOffset;
    final long pageSize;

    UpnpServiceConnection(FileListController filelistcontroller, Server server1, org.jupnp.model.meta.Service device1,
                          String s, BrowseListener browselistener, long l) {
        owner = filelistcontroller;
        server = server1;
        device = device1;
        containerId = s;
        listener = browselistener;
        startOffset = l;
        // Always 200, the same number UpdateListRunnable compares listOffset against.
        pageSize = 200L;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The binder must be an AndroidUpnpService, or this cast throws.
        owner.upnpService = (org.jupnp.android.AndroidUpnpService) ibinder;
        owner.upnpBrowser = new BrowseCallback(server, device, containerId, org.jupnp.support.model.BrowseFlag.DIRECT_CHILDREN,
                listener, startOffset, pageSize);
        owner.upnpService.getControlPoint().execute(owner.upnpBrowser);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        owner.upnpService = null;
    }
}
