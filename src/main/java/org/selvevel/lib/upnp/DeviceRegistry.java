/*
 * Process-wide map from UDN to jUPnP Device, reached through a lazily created singleton. Null keys
 * or devices are ignored on register, and lookups on an empty map return null. reset clears the
 * map and drops the singleton, so the next getInstance builds a fresh one. An instance held from
 * before reset keeps a null map, so its calls do nothing or return null.
 */
package org.selvevel.lib.upnp;

import java.util.HashMap;

import org.jupnp.model.meta.Device;

public final class DeviceRegistry {
    private static DeviceRegistry instance;
    private HashMap<String, Device<?, ?, ?>> devices = null;

    private DeviceRegistry() {
        devices = new HashMap<String, Device<?, ?, ?>>();
    }

    public static synchronized DeviceRegistry getInstance() {
        if (instance == null) {
            instance = new DeviceRegistry();
        }
        return instance;
    }

    public final void register(String udn, Device<?, ?, ?> device) {
        if (udn != null && device != null && devices != null) {
            devices.put(udn, device);
        }
    }

    public final Device<?, ?, ?> getDevice(String udn) {
        if (udn == null || devices == null || devices.size() == 0) {
            return null;
        }
        return devices.get(udn);
    }

    public final void unregister(String udn) {
        if (udn != null && devices != null && devices.size() != 0) {
            if (devices.containsKey(udn)) {
                devices.remove(udn);
            }
        }
    }

    public final void reset() {
        if (devices != null) {
            devices.clear();
            devices = null;
        }
        instance = null;
    }

}
