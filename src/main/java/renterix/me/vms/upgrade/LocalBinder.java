/*
 * Returned from onBind so that callers in the same process can reach the service instance
 * directly.
 */
package renterix.me.vms.upgrade;

import android.os.Binder;

public final class LocalBinder extends Binder {

    final UpgradeServerService service;

    public LocalBinder(UpgradeServerService service) {
        this.service = service;
    }

    public final UpgradeServerService getService() {
        return service;
    }
}
