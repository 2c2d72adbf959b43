package org.selvevel.lib.upnp;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.AndroidUpnpServiceImpl;

/**
 * Android service hosting the UPnP stack, which swaps in a BrowserUpnpConfiguration built with the
 * given WifiManager.
 */
public class BrowserUpnpService extends AndroidUpnpServiceImpl {
	// Supplies the service configuration used by the UPnP stack
	@Override
    protected final org.teleal.cling.android.c a(WifiManager wifiManager) {
        return new BrowserUpnpConfiguration(this, wifiManager);
    }
}
