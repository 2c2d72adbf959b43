/*
 * Serializable VMS device record that also implements the jsonrpc DetailedMediaItem interface. The
 * interface methods are mapped onto device fields. getFullPath returns the name, getDeviceName the
 * location, getCity a joined list of types, and getModifiedTime the flags. getType returns a
 * constant.
 */
package renterix.me.vms.lib.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public final class VmsDevice implements Serializable, jsonrpc.api.media.DetailedMediaItem {
    private String name;
    private String uuid;
    private String address;
    private int id;
    private String location;
    private int status = 0;
    private int category;
    private int port;
    private String mac;
    private int version;
    private String host;
    private int flags;
    /**
     * Stays null until setTypes is called; getCity treats a null list and an empty list the same
     * way.
     */
    private List<String> types = null;

    public final int getPort() {
        return this.port;
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final void setTypes(List<String> types) {
        this.types = types;
    }

    public final List<String> getTypes() {
        return this.types;
    }

    public final int getCategory() {
        return this.category;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public final String getType() {
        // Returns the same constant for every device, whatever its fields hold.
        return "vms_type";
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getStatus() {
        return this.status;
    }

    public VmsDevice() {
    }

    /**
     * Sets only category, address and id; every other field keeps its default, so status is 0 and
     * types is null.
     */
    public VmsDevice(int category, String address, int id) {
        this.category = category;
        this.address = address;
        this.id = id;
    }

    public final String getUuid() {
        return this.uuid;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setFlags(int flags) {
        this.flags = flags;
    }

    public final String getAddress() {
        return this.address;
    }

    @Override
    public final String getFullPath() {
        // This interface method is answered with the device name.
        return this.name;
    }

    @Override
    public final String getDeviceName() {
        // This interface method is answered with the location field.
        return this.location;
    }

    @Override
    public final String getCity() {
        // Joins the types that are non-empty and not "dummy", appending 、 after each one except
        // the entry at the last index. For example, [a, b, c] gives a、b、c. The test is on the
        // index, not on what was appended: [a, dummy] gives "a、", and [dummy] gives an empty
        // string.
        StringBuffer sb = new StringBuffer();
        if (this.types != null && this.types.size() > 0) {
            for (int i = 0; i < this.types.size(); i++) {
                String t = (String) this.types.get(i);
                if ((!TextUtils.isEmpty(t)) && (!t.equals("dummy")))
                    if (i == this.types.size() - 1)
                        sb.append(t);
                    else
                        sb.append(t + "、");
            }
        }
        return sb.toString();
    }

    @Override
    public final int getModifiedTime() {
        // Returns the flags field set by setFlags.
        return this.flags;
    }

}
