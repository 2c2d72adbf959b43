package org.selvevel.lib.upnp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Collection;

import org.teleal.cling.c.c.d.q;
import org.teleal.cling.c.d.m;

import renterix.me.vms.lib.util.Logger;

/**
 * Stores the binder in the helper and starts discovery once the service connects.
 */
final class UpnpServiceConnection implements ServiceConnection {
	final SearchUpnpHelper helper;
	
	UpnpServiceConnection(SearchUpnpHelper searchUpnpHelper) {
		super();
		helper = searchUpnpHelper;
	}

    @Override
    public final void onServiceDisconnected(final ComponentName className) {
    	// Clears the binder so search() becomes a no-op while disconnected.
    	helper.binder = null;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder binder) {
    	Logger.debug("SearchUpnpHelponServiceConnected");
    	helper.binder = (org.teleal.cling.android.b_2) binder;
    	// Devices already in the registry are reported before the listener is attached, so none
    	// are missed before search starts.
    	Collection<m> devices = helper.binder.a().f();
        for (m device : devices) {
        	helper.registryListener.addDevice(device);
        }
        helper.binder.a().a(helper.registryListener);
        helper.binder.b().a(new q());
    }
}
