/*
 * Wraps a discovered RemoteDevice and computes, once in the constructor, a display name, host,
 * port, UDN and a comma-joined description built from its descriptor and ContentDirectory URLs.
 * Equality and hashing delegate to the wrapped device, so two wrappers of the same device compare
 * equal. The constructor expects the device to have a ContentDirectory service, because it reads
 * that service's control and event URLs.
 */
package org.selvevel.lib.upnp;

import android.net.Uri;

import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteDeviceIdentity;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceId;

public final class DeviceInfo {
	private RemoteDevice device;
    private String name;
    private String description;
    private String host;
    private String port;
    private String udn;
    private Service[] services;

    public DeviceInfo(final RemoteDevice device) {
        this.device = device;
        services = device.getServices();
        // Falls back to the display string when the friendly name is missing; devices not fully
        // hydrated get a " *" suffix.
        this.name = device.getDetails() != null && device.getDetails().getFriendlyName() != null
                ? device.getDetails().getFriendlyName() : device.getDisplayString();
        if (!device.isFullyHydrated()) {
            this.name = this.name + " *";
        }
        
        String url = ((RemoteDeviceIdentity)device.getIdentity()).getDescriptorURL().toString();
        // findService returns null when there is no ContentDirectory service, and this call would
        // then throw, so callers check for the service before building a DeviceInfo.
        String controlUrl = ((RemoteService)device.findService(new UDAServiceId("ContentDirectory")))
        		.getControlURI().toString();
        String eventUrl = ((RemoteService)device.findService(new UDAServiceId("ContentDirectory")))
        		.getEventSubscriptionURI().toString();
        udn = ((RemoteDeviceIdentity)device.getIdentity()).getUdn().getIdentifierString();
        
        // Comma-joined url, controlUrl, eventUrl, udn and the first service's type; the last
        // field is the text "null" when there are no services.
        description = url + "," + controlUrl + "," + eventUrl + "," + udn + "," +
        (services == null || services.length == 0 ? null : services[0].getServiceType());
        
        Uri deviceUri = Uri.parse(url);
    	host = deviceUri.getHost();
    	// Uri.getPort gives -1 when the descriptor URL has no explicit port, so port then holds
    	// the text "-1".
    	port = String.valueOf(deviceUri.getPort());
    	
    }

    @Override
    public final boolean equals(final Object o) {
        // Only the wrapped devices are compared; the derived name and URL fields play no part.
        return this == o
                || o != null && getClass() == o.getClass() && device.equals((
                ((DeviceInfo) o).device));
    }

    @Override
    public final int hashCode() {
        return device.hashCode();
    }

     public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

	public final String getHost() {
		return host;
	}

	public final String getPort() {
		return port;
	}

	public final String getUdn() {
		return udn;
	}

	@Override
	public final String toString() {
		return device.toString() + "path" + description + "\r\n" + "ip" + host + "\r\n" +
    			"port" + port + "\r\n";
	}

}
