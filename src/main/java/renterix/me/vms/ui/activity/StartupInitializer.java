/*
 * Runs the startup steps for SplashActivity. It reads the first-start flag and restores any saved
 * backup server into BackupState, then unpacks the bundled shader and settings archives into the
 * files directory and copies certificates. Next it sends MSG_CHECK to the activity's handler and
 * runs the three after-init steps. The activity fields it writes, firstStart and server, are set
 * before the handler message goes out.
 */
package renterix.me.vms.ui.activity;

import java.io.File;

import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.api.ContentService;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.FileUtils;
import renterix.me.vms.upload.BackupState;

final class StartupInitializer implements Runnable {
    final SplashActivity activity;

    StartupInitializer(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        this.activity.firstStart = PreferenceStore.getBoolean("start_app", true);
        ContentService playRecordApi = ApiImplFactory.getPlayRecordApi(this.activity.getApplicationContext());
        // -1 is the default when no server id was ever stored; only then are the lookup and the
        // BackupState update skipped.
        int serverId = PreferenceStore.getInt("renterix.me.backup.server.id", -1);
        if (serverId != -1) {
            this.activity.server = playRecordApi.getById(serverId);
            BackupState.getInstance().setCurrent(this.activity.server);
        }
        // Unpack the bundled archives when their target folder is missing or empty
        File shadersDir = new File(this.activity.getFilesDir().getAbsoluteFile() + "/system/shaders/");
        // listFiles returns null when the path is not a readable directory, which counts as empty;
        // each archive is checked on its own, so one can be unpacked while the other is kept.
        if (!shadersDir.exists() || shadersDir.listFiles() == null || shadersDir.listFiles().length == 0) {
            FileUtils.unzipAsset(this.activity, "shaders.zip", "/system/");
        }
        File settingsDir = new File(this.activity.getFilesDir().getAbsoluteFile() + "/system/settings/");
        if (!settingsDir.exists() || settingsDir.listFiles() == null || settingsDir.listFiles().length == 0) {
            FileUtils.unzipAsset(this.activity, "settings.zip", "/system/");
        }
        FileUtils.copyCertificates(this.activity);
        // Sent only after the archives and certificates are in place; the three after-init calls
        // that follow always run in this fixed order.
        this.activity.handler.sendEmptyMessage(SplashActivity.MSG_CHECK);
        this.activity.afterInitPrepare();
        this.activity.afterInitLoad();
        this.activity.afterInitLaunch();
    }
}
