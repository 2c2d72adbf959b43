/*
 * Runs one step of polling for a freshly installed server, posted on the owner's handler. The
 * first run comes 10 s after the install-finished event. Each run increments pollCount and either
 * stops (serverInfo already set), asks the session manager for server info, or gives up. The
 * runnable never reposts itself: ServerInstallCallback on a null result and onError2 on a failed
 * call each post it again after 5 s.
 */
package renterix.me.vms.controller;

import android.view.View;

import org.selvevel.libvdmlog.VDMLog;
import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;

import renterix.me.phone.R;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;

final class InstallPollRunnable implements Runnable {
    final ServerUpgradeView owner;

    InstallPollRunnable(ServerUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pollCount++;
        // The run that raises the count to 100 gives up. At most 99 server queries are therefore
        // made, counting runs 1 through 99.
        if (owner.pollCount < 100) {
            Logger.debug("定时器启动 i=" + owner.pollCount);
            // ServerInstallCallback sets serverInfo on success. A run that was already queued then
            // only tidies the screen instead of asking again.
            if(owner.serverInfo != null) {
                owner.installing = false;
                owner.dismissUpgradeDialog();
                Logger.debug("安装成功！");
                owner.loadingBar.setVisibility(View.GONE);
                owner.closeButton.setVisibility(View.VISIBLE);
            } else {
                // A checker is fetched on every run. Registering the owner as listener routes call
                // failures to ServerUpgradeView.onError2, which schedules the next poll.
                owner.serverChecker = ManagerRegistry.getSessionManager(owner.activity.getApplicationContext(), owner);
                owner.serverChecker.setListener(owner);
                VDMLog.logMessage("checkServerInstall server host"+owner.serverHost+" port "+owner.serverPort);
                JNIRenterixUtils$UserInfo userInfo = JNIRenterixUtils.getCurrentUserInfo();
                owner.serverChecker.getServerInfo(new ServerInstallCallback(owner,
                                owner.serverHost, owner.serverPort), owner.serverHost,
                        owner.serverPort, userInfo == null?null:(userInfo.username));
                owner.loadingBar.setVisibility(View.VISIBLE);
                owner.downloadProgress.setProgress(0);
            }

        } else {
            owner.installing = false;
            owner.dismissUpgradeDialog();
            owner.updateButtons(R.string.install_upgrade_failed, true);
            owner.loadingBar.setVisibility(View.GONE);
            Logger.debug("安装失败！");
        }
    }
}
