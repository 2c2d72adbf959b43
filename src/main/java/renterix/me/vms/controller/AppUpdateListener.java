/*
 * Receives the result of the Umeng app-update check started by ServerUpgradeView.showChecking and
 * writes it straight into the owner's package-private fields and views. Every status first
 * dismisses the waiting dialog. Status 0 stores the UpdateResponse, which DownloadListener later
 * reads to redraw the version and log. Statuses 1 to 3 switch the screen to its retry layout.
 */
package renterix.me.vms.controller;

import android.view.View;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import renterix.me.phone.R;

final class AppUpdateListener implements UmengUpdateListener {
    final ServerUpgradeView owner;

    AppUpdateListener(ServerUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onUpdateReturned(int updateStatus,
                                       UpdateResponse updateInfo) {
        // This also clears checkingUpgrade. Any status not listed below therefore only removes the
        // dialog and leaves the buttons as they were.
        owner.dismissUpgradeDialog();
        switch (updateStatus) {
            case 0: // has update
                owner.updateResponse = updateInfo;
                // With a null response the response field is still set to null, and the screen
                // keeps whatever layout it had before the dialog.
                if(updateInfo!=null){
                    owner.changesTitle.setVisibility(View.VISIBLE);
                    owner.changesLabel.setVisibility(View.VISIBLE);
                    String version = updateInfo.version;
                    String title =owner.activity.getResources().getString(renterix.me.phone.R.string.upgrade_version);
                    owner.versionText.setText(title + version);
                    owner.versionText.setVisibility(View.VISIBLE);
                    owner.changesText.setText(updateInfo.updateLog);
                    owner.downloadProgress.setMax(100);
                    owner.downloadProgress.setProgress(0);
                    owner.upgradeAvailable = true;
                    // updateButtons with false shows the arrow and upgrade button but hides close,
                    // so close is made visible again two lines below.
                    owner.updateButtons(R.string.download_update, false);
                    owner.statusText.setText("");
                    owner.closeButton.setVisibility(View.VISIBLE);
                }
                break;
            case 1: // has no update
                owner.actionEnabled = true;
                owner.upgradeAvailable = false;
                owner.changesTitle.setVisibility(View.INVISIBLE);
                owner.changesLabel.setVisibility(View.INVISIBLE);
                owner.updateButtons(R.string.no_updates_available, true);
                break;
            case 2: // none wifi
                owner.actionEnabled = true;
                owner.updateButtons(R.string.error_checking_updates, true);
                break;
            case 3: // time out
                owner.actionEnabled = true;
                owner.updateButtons(R.string.error_checking_updates, true);
                break;
        }
    }
}
