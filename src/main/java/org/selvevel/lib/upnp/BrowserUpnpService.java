package org.selvevel.lib.upnp;

import android.net.wifi.WifiManager;

import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.android.AndroidUpnpServiceImpl;

/**
 * Android service hosting the UPnP stack, which swaps in a BrowserUpnpConfiguration built with the
 * given WifiManager.
 */
public class BrowserUpnpService extends AndroidUpnpServiceImpl {
	// Supplies the service configuration used by the UPnP stack
	@Override
    protected final AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        return new BrowserUpnpConfiguration(this, wifiManager);
    }
}
