/*
 * Unbound service that starts and stops background media scans from intent actions. An
 * "action.video" intent builds a MediaScanTask2 from the intent's path list and boolean flag,
 * keeps it in scanTask and runs it; "action.video.puse" cancels the task kept there. It returns
 * START_NOT_STICKY, so the system does not restart it after killing it.
 */
package renterix.me.vms.local;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import renterix.me.vms.lib.util.Logger;

public class MediaScanService extends Service {

    /**
     * Only the most recent scan is kept, so a later pause cancels only the newest one.
     */
    private MediaScanTask scanTask;

    @Override
    public IBinder onBind(Intent mIntent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("DownloadService", "service_oncreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("DownloadService", "onStartCommand");

        if (intent != null) {
            String action = intent.getAction();
            if ("action.video".equals(action)) {
                ArrayList<String> filters = intent
                        .getStringArrayListExtra("action.entry");
                boolean hasEnc = intent.getBooleanExtra("videotag", false);
                scanTask = new MediaScanTask2(
                        this,
                        this.getApplication().getApplicationContext(),
                        filters, hasEnc);
                // Each start creates its own single-thread executor, so scans from separate start
                // commands are not queued behind one another.
                scanTask.executeOnExecutor(Executors.newSingleThreadExecutor(),
                        new Void[]{});
            } else if ("action.album".equals(action)) {
            } else if ("action.video.puse".equals(action)) {
                if (null != scanTask) {
                    // Passing true allows interrupting the worker thread, and AsyncTask then
                    // delivers the result to onCancelled instead of onPostExecute.
                    scanTask.cancel(true);
                }

            } else if ("action.album.puse".equals(action)) {

            } else if ("load_addons".equals(action)) {

            }
        }

        return START_NOT_STICKY;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("DownloadService" + "onDestroy");
    }
}
