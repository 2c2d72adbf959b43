/*
 * Bridges the jUPnP registry to the helper's MediaListener. Added and updated devices go through
 * addDevice, while removed devices and failed discoveries go through removeDevice. Both build a
 * Server of type "upnp" from a DeviceInfo and notify the listener only when one is set.
 * UpnpServiceConnection also calls addDevice for devices already in the registry when the service
 * connects, so a device that is later updated can be reported as added more than once.
 */
package org.selvevel.lib.upnp;

import java.nio.CharBuffer;
import java.nio.charset.Charset;

import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.types.UDAServiceId;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;

import renterix.me.model.Server;
import renterix.me.vms.lib.util.Logger;

public final class UpnpRegistryListener extends DefaultRegistryListener {

	final SearchUpnpHelper helper;

	protected UpnpRegistryListener(SearchUpnpHelper searchUpnpHelper) {
		super();
		helper = searchUpnpHelper;
	}

	// Device added
	@Override
	public final void remoteDeviceAdded(Registry registry, RemoteDevice device) {
		addDevice(device);
	}

	// Device removed
	@Override
	public final void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
		removeDevice(device);
	}

	// Device updated
	@Override
	public final void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
		addDevice(device);
	}

	// Device lost
	@Override
	public final void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
		removeDevice(device);
	}

	public final void addDevice(RemoteDevice device) {
		// Only devices with ContentDirectory that are fully hydrated are reported; this check also keeps
		// DeviceInfo from throwing.
		if (device.findService(new UDAServiceId("ContentDirectory")) != null
				&& device.isFullyHydrated()) {
			DeviceInfo deviceInfo = new DeviceInfo(device);
			String utfName = null;
			try {
				// Re-reads the name's Latin-1 bytes as UTF-8, repairing names whose UTF-8 bytes
				// were decoded as Latin-1, so "Ã©" becomes "é". A character outside Latin-1, or
				// bytes that are not valid UTF-8, makes the coders throw, and then the name is
				// used unchanged.
				utfName = Charset.forName("UTF-8").newDecoder().decode(Charset.forName("ISO-8859-1").newEncoder()
						.encode(CharBuffer.wrap(deviceInfo.getName()))).toString();
			} catch (Exception e) {
				utfName = deviceInfo.getName();
			}
			// The port comes from the descriptor URL and is -1 when that URL has none; host,
			// description and UDN are copied from DeviceInfo.
			Server server = new Server(null, utfName, null, null, deviceInfo.getHost(), Integer.parseInt(deviceInfo.getPort()), null,
					"upnp", deviceInfo.getDescription(), null, 0,
					deviceInfo.getUdn(), null, null, null, null, null);
			if (helper.listener != null) {
				helper.listener.onItemAdded(server, device);
			}
			Logger.debug("SearchUpnpHelp---add" + utfName);
		}
	}

	private void removeDevice(RemoteDevice device) {
		// Uses the same ContentDirectory and hydration check as addDevice, so only devices that
		// pass it are reported as removed.
		if (device.findService(new UDAServiceId("ContentDirectory")) != null
				&& device.isFullyHydrated()) {
			DeviceInfo deviceInfo = new DeviceInfo(device);
			String utfName = null;
			try {
				utfName = Charset.forName("UTF-8").newDecoder().decode(Charset.forName("ISO-8859-1").newEncoder()
						.encode(CharBuffer.wrap(deviceInfo.getName()))).toString();
			} catch (Exception e) {
				utfName = deviceInfo.getName();
			}
			Server server = new Server(null, utfName, null, null, deviceInfo.getHost(), Integer.parseInt(deviceInfo.getPort()), null,
					"upnp", deviceInfo.getDescription(), null, 0,
					deviceInfo.getUdn(), null, null, null, null, null);
			if (helper.listener != null) {
				helper.listener.onItemRemoved(server);
			}
			Logger.debug("SearchUpnpHelp---remove" + utfName);
		}
	}
}
