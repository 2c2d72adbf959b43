/*
 * Stand-in for the Android binding of the UPnP stack (see AndroidUpnpService): the stack's
 * configuration on Android. jUPnP's default configuration finds the network interfaces itself, so
 * the WifiManager is not needed.
 */
package org.jupnp.android;

import android.net.wifi.WifiManager;

import org.jupnp.DefaultUpnpServiceConfiguration;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {
    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
        super();
    }
}
