/*
 * Configures the Android UPnP stack started by BrowserUpnpService, limiting it to ContentDirectory
 * services and setting how often the registry runs maintenance, which is when expired devices are
 * dropped and removal events fire.
 */
package org.selvevel.lib.upnp;

import android.net.wifi.WifiManager;

import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.model.types.ServiceType;
import org.jupnp.model.types.UDAServiceType;

final class BrowserUpnpConfiguration extends AndroidUpnpServiceConfiguration {
	final BrowserUpnpService service;
	
	BrowserUpnpConfiguration(BrowserUpnpService browserUpnpService, WifiManager wifiManager) {
		super(wifiManager);
		service = browserUpnpService;
	}
    // Registry maintenance runs every 7 seconds
    @Override
    public final int getRegistryMaintenanceIntervalMillis() {
        return 7000;
    }

    // Only ContentDirectory services are looked for
    @Override
    public final ServiceType[] getExclusiveServiceTypes() {
        return new ServiceType[] {new UDAServiceType("ContentDirectory")};
    }

}
