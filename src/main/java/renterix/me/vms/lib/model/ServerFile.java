/*
 * Serializable description of a file or directory on a server, with plain getters and setters. The
 * Server reference is serialized along with it. Serializing an instance with a server set
 * therefore works only if that Server is itself serializable.
 */
package renterix.me.vms.lib.model;

import java.io.Serializable;

import renterix.me.model.Server;

public final class ServerFile implements Serializable {
    private String name;
    private String path;
    private boolean isDirectory;
    private Server server;
    private long total;
    private int type;
    private long timeInMillis;
    private int sum;
    private String udxPath;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final boolean isDirectory() {
        return isDirectory;
    }

    public final void setDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public final Server getServer() {
        return server;
    }

    public final void setServer(Server server) {
        this.server = server;
    }

    public final long getTotal() {
        return total;
    }

    public final void setTotal(long total) {
        this.total = total;
    }

    /**
     * sum has a setter but no getter here, so toString is the only place its value shows up.
     */
    public final void setSum(int sum) {
        this.sum = sum;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final long getTimeInMillis() {
        return timeInMillis;
    }

    public final void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    @Override
    public final String toString() {
        // Prints all nine fields, with the server shown through its own toString, or as null when
        // none is set.
        return "ServerFile [name=" + name + ", path=" + path + ", isDirectory=" + isDirectory + ", server=" + server
                + ", total=" + total + ", type=" + type + ", timeInMillis=" + timeInMillis + ", sum=" + sum
                + ", udxPath=" + udxPath + "]";
    }
}
