/*
 * An Android service that drives a server-side upgrade through check, download and install steps.
 * Progress is kept in fields that its callbacks and handler read and change. Each step fetches the
 * recommend manager, registers the service as listener and sends one asynchronous request, and the
 * reply callback picks the next step. Client errors reach onError3, which posts an ErrorReporter.
 */
package renterix.me.vms.upgrade;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;

import jsonrpc.api.call.model.SelveVelMode$UpgradeState;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.UpgradeCallback;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;

public class UpgradeServerService extends Service implements ManagerCallback {

    public LocalBinder binder = new LocalBinder(this);


    /**
     * Step marker: -1 stopped, 0 checking, 1 download requested, 2 polling download progress, 3
     * installing.
     */
    public int state = -1;

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String strAction = intent.getAction();
            if ("check_update".equals(strAction)) {
                checkOnly = intent.getBooleanExtra("check_update", false);
                // Uses the stored target fields, which are null and 0 until checkUpdate has been
                // called with explicit values.
                checkUpdate(targetVersion, targetId);

            } else if ("start_download".equals(strAction)) {
                state = 1;
                startDownload();
            } else if ("stop_update".equals(strAction)) {
                state = -1;
                stopUpdate();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Version name and id from the last checkUpdate, reused by download, install and the polling
     * handler.
     */
    String targetVersion;

    int targetId;

    public boolean checkOnly = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new UpdateHandler(this);

    /**
     * One shared instance receives every upgrade-state reply, both from checks and from polls.
     */
    ResultHolder<SelveVelMode$UpgradeState> callback = new VersionCheckCallback(this);

    UpgradeCallback client;

    @Override
    public void onCreate() {
        super.onCreate();
        client = ManagerRegistry.getRecommendManager(getApplicationContext(), this);
        client.setListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopUpdate();
    }

    /**
     * 停止更新
     */
    public final void stopUpdate() {
        // Passing null removes every pending message and callback, which ends download polling
        // before the manager is released.
        handler.removeCallbacksAndMessages(null);
        ManagerRegistry.releaseRecommendManager();
        client.setListener(null);
    }


    /**
     * 检测更新
     */
    public final void checkUpdate(String name, int recommendId) {
        this.targetVersion = name;
        this.targetId = recommendId;
        state = 0;
        client = ManagerRegistry.getRecommendManager(getApplicationContext(), this);
        client.setListener(this);
        client.getUpgradeState(callback, name , recommendId);
    }


    /**
     * 下载更新
     */
    public final void startDownload() {
        state = 1;
        client = ManagerRegistry.getRecommendManager(getApplicationContext(), this);
        client.setListener(this);
        // The Boolean reply goes to DownloadStartCallback, which decides whether polling starts.
        client.checkUpgrade(new DownloadStartCallback(this), targetVersion , targetId);
    }


    /**
     * 安装更新
     */
    public final void startInstall() {
        state = 3;
        client = ManagerRegistry.getRecommendManager(getApplicationContext(), this);
        client.setListener(this);
        // Called by VersionCheckCallback after a poll reports the download finished.
        client.startUpgrade(new InstallCallback(this), targetVersion, targetId);
    }


    @Override
    public final void onError3(Exception ex, String action) {
        // Reporting is deferred to a new Handler on the calling thread's looper rather than run
        // inside the error callback.
        new Handler().post(new ErrorReporter(this, action));
    }

    @Override
    public final void onBitmapResult(BitmapCallback holder, Bitmap bitmap, String name) {
    }

    @Override
    public final void post2(Runnable runnable) {
        new Handler().post(runnable);
    }
}
