/*
 * Mirrors Umeng download progress and results onto the owning upgrade screen during an app update
 * in mode 1. Progress callbacks lock the screen into its downloading layout and redraw the version
 * and change log from the response that AppUpdateListener stored. The end callback either resets
 * the screen for a retry or closes the activity.
 */
package renterix.me.vms.controller;

import android.view.View;

import com.umeng.update.UmengDownloadListener;

import renterix.me.phone.R;

final class DownloadListener implements UmengDownloadListener {
    final ServerUpgradeView owner;

    DownloadListener(ServerUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public final void OnDownloadUpdate(int progress) {
        owner.actionEnabled = false;
        // updateButtons with false makes the upgrade button visible, so the line after next hides
        // it again for the duration of the download.
        owner.updateButtons(R.string.upgrades_availableing, false);
        owner.statusText.setText("");
        owner.upgradeButton.setVisibility(View.GONE);
        // Progress is applied only when an earlier check stored a response. Without one, the bar
        // does not move.
        if(owner.updateResponse!=null){
            String version = owner.updateResponse.version;
            String title =owner.activity.getResources().getString(renterix.me.phone.R.string.upgrade_version);
            owner.versionText.setText(title + version);
            owner.versionText.setVisibility(View.VISIBLE);
            owner.changesText.setText(owner.updateResponse.updateLog);
            owner.downloadProgress.setProgress(progress);
        }
    }

    @Override
    public final void OnDownloadStart() {
    }

    @Override
    public final void OnDownloadEnd(int result, String file) {
        // Result 0 returns the screen to retry with an empty bar, result 1 finishes the activity,
        // and any other value is ignored.
        switch (result) {
            case 0:
                owner.actionEnabled = true;
                owner.updateButtons(R.string.error_downloading_upgrades, true);
                owner.downloadProgress.setProgress(0);
                break;
            case 1:
                owner.activity.finish();
                break;
            default:
                break;
        }
    }
}
