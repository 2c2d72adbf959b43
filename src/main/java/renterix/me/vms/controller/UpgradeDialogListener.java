/*
 * Handles the back key on the non-cancellable upgrade dialog. While an install is in progress it
 * only logs. Otherwise it stops a running check on the service, clears the check flag, and
 * dismisses the dialog.
 */
package renterix.me.vms.controller;

import renterix.me.vms.dialog.BackPressListener;
import renterix.me.vms.lib.util.Logger;

final class UpgradeDialogListener implements BackPressListener {
    final ServerUpgradeView owner;

    UpgradeDialogListener(ServerUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onBack() {
        Logger.debug("--------等待对话框返回键监听isIntalling=" + owner.installing
                + "-----------");
        if (owner.installing) {
            Logger.debug("--------等待对话框isIntalling-----------");
        } else {
            if (owner.checkingUpgrade) {
                owner.checkingUpgrade = false;
                if (owner.upgradeService != null) {
                    owner.upgradeService.stopUpdate();
                }
            }
            if (owner.upgradeDialog != null) {
                // The owner's dialog field is not cleared, so a later showUpgradeDialog shows this
                // same instance again with its original message.
                owner.upgradeDialog.dismiss();
            }
        }

    }
}
