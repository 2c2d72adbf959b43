/*
 * Binds the upgrade screen to UpgradeServerService. On connect it records the binding so release()
 * knows to unbind, takes the service from the LocalBinder, and starts the upgrade check. On
 * disconnect it only removes the waiting dialog.
 */
package renterix.me.vms.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.upgrade.LocalBinder;

final class ServerUpgradeConnection implements ServiceConnection {
    final ServerUpgradeView owner;

    ServerUpgradeConnection(ServerUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Logger.debug("绑定server_onServiceDisconnected");
        owner.dismissUpgradeDialog();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Logger.debug("绑定server_onServiceConnected");
        owner.serviceBound = true;
        // The cast requires the service to return a LocalBinder. Any other binder type throws
        // ClassCastException here.
        LocalBinder binder = (LocalBinder) service;
        owner.upgradeService = binder.getService();
        owner.checkUpgrade();
    }
}
