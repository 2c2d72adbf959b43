/*
 * Stand-in for the Android binding of the UPnP stack (see AndroidUpnpService): the stack's
 * configuration on Android. jUPnP's default configuration finds the network interfaces itself, so
 * the WifiManager is not needed; its HTTP transport is Jetty's.
 */
package org.jupnp.android;

import android.net.wifi.WifiManager;

import org.jupnp.DefaultUpnpServiceConfiguration;
import org.jupnp.transport.impl.jetty.JettyStreamClientImpl;
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl;
import org.jupnp.transport.spi.StreamClient;

public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {
    /**
     * The WifiManager is ignored here; Cling's configuration used it to find the Wi-Fi interface.
     */
    public AndroidUpnpServiceConfiguration(WifiManager wifiManager) {
        super(false); // no runtime check: jUPnP's default configuration refuses Android
    }

    // jUPnP's default builds its HTTP client without a client configuration
    @Override
    public StreamClient createStreamClient() {
        return new JettyStreamClientImpl(new StreamClientConfigurationImpl(getSyncProtocolExecutorService()));
    }
}
