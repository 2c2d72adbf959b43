package org.selvevel.lib.upnp;

import android.net.Uri;

import org.teleal.cling.c.d.m;
import org.teleal.cling.c.d.n;
import org.teleal.cling.c.d.o;
import org.teleal.cling.c.h.ac;

/**
 * Display and address data for one device, which relies on the device exposing a ContentDirectory
 * service.
 */
public final class DeviceInfo {
	private m device;
    private String name;
    private String description;
    private String host;
    private String port;
    private String udn;
    private org.teleal.cling.c.d.g[] services;

    public DeviceInfo(final m device) {
        this.device = device;
        services = device.f();
        // Falls back to the second name source when the first is missing; devices failing q() get
        // a " *" suffix.
        this.name = device.d() != null && device.d().b() != null
                ? device.d().b() : device.r();
        if (!device.q()) {
            this.name = this.name + " *";
        }
        
        String url = ((n)device.a()).c().toString();
        // Throws NullPointerException when the device has no ContentDirectory service, so callers
        // check for it first.
        String controlUrl = ((o)device.a(new ac("ContentDirectory")))
        		.b().toString();
        String eventUrl = ((o)device.a(new ac("ContentDirectory")))
        		.c().toString();
        udn = ((n)device.a()).a().a();
        
        // Comma-joined url, controlUrl, eventUrl, udn and the first service's value; the last
        // field is the text "null" when there are no services.
        description = url + "," + controlUrl + "," + eventUrl + "," + udn + "," +
        (services == null || services.length == 0 ? null : services[0].e());
        
        Uri deviceUri = Uri.parse(url);
    	host = deviceUri.getHost();
    	// getPort returns -1 when the URL has no explicit port, giving "-1".
    	port = String.valueOf(deviceUri.getPort());
    	
    }

    @Override
    public final boolean equals(final Object o) {
        // Equality and hash follow the wrapped device only, not the derived fields.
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
