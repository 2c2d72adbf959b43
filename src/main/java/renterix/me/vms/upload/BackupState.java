/*
 * Process-wide holder for an int state and the server being backed up, which BackupDataTask sets.
 * Only getInstance is synchronized.
 */
package renterix.me.vms.upload;

import renterix.me.model.Server;

public final class BackupState {
    private static BackupState instance;
    private int state;
    private Server server;

    public final void setState(int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }

    private BackupState() {
    }

    /**
     * Created on first call; the lock keeps concurrent first calls from making two instances.
     */
    public static synchronized BackupState getInstance() {
        if (instance == null) {
            instance = new BackupState();
        }
        return instance;
    }

    public final Server getCurrent() {
        return this.server;
    }

    public final void setCurrent(Server server) {
        this.server = server;
    }
}
