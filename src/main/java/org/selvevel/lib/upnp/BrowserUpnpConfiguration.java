package org.selvevel.lib.upnp;

import android.net.wifi.WifiManager;

import org.teleal.cling.c.h.ad;
import org.teleal.cling.c.h.x;

/**
 * Limits discovery to ContentDirectory services and fixes the stack's port.
 */
final class BrowserUpnpConfiguration extends org.teleal.cling.android.c {
	final BrowserUpnpService service;
	
	BrowserUpnpConfiguration(BrowserUpnpService browserUpnpService, WifiManager wifiManager) {
		super(wifiManager);
		service = browserUpnpService;
	}
    // Port used by the UPnP stack
    @Override
    public final int l() {
        // Fixed port, so only one stack per host can bind it.
        return 7000;
    }

    // Only ContentDirectory services are looked for
    @Override
    public final x[] k() {
        return new x[] {new ad("ContentDirectory")};
    }

}
