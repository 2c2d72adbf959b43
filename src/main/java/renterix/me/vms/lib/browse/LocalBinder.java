/*
 * Binder handed out by NewSsdpService.onBind that keeps a package-visible reference to the running
 * service.
 */
package renterix.me.vms.lib.browse;

import android.os.Binder;

public final class LocalBinder extends Binder {
    final NewSsdpService service;

    public LocalBinder(NewSsdpService service) {
        this.service = service;
    }
}
