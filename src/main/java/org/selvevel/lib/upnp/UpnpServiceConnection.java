/*
 * Receives the UPnP service binder on behalf of SearchUpnpHelper. On connect it stores the binder
 * in the helper, reports the devices the registry already holds, then attaches the registry
 * listener and starts a search for all targets. On disconnect it clears the binder, so the
 * helper's search becomes a no-op.
 */
package org.selvevel.lib.upnp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Collection;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.message.header.STAllHeader;
import org.jupnp.model.meta.RemoteDevice;

import renterix.me.vms.lib.util.Logger;

final class UpnpServiceConnection implements ServiceConnection {
	final SearchUpnpHelper helper;
	
	UpnpServiceConnection(SearchUpnpHelper searchUpnpHelper) {
		super();
		helper = searchUpnpHelper;
	}

    @Override
    public final void onServiceDisconnected(final ComponentName className) {
    	helper.binder = null;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder binder) {
    	Logger.debug("SearchUpnpHelponServiceConnected");
    	// The cast relies on BrowserUpnpService returning an AndroidUpnpService binder.
    	helper.binder = (AndroidUpnpService) binder;
    	Collection<RemoteDevice> devices = helper.binder.getRegistry().getRemoteDevices();
        // Devices found before this connection are reported before the listener is attached, so
        // they are not missed.
        for (RemoteDevice device : devices) {
        	helper.registryListener.addDevice(device);
        }
        helper.binder.getRegistry().addListener(helper.registryListener);
        helper.binder.getControlPoint().search(new STAllHeader());
    }
}
