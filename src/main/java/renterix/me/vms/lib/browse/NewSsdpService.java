/*
 * Android service that owns one SsdpBrowser. onCreate builds it and starts discovery, and
 * onDestroy stops it. Binding returns a LocalBinder that wraps this service.
 */
package renterix.me.vms.lib.browse;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 搜索服务，用于搜索vms服务器
 */
public class NewSsdpService extends Service {
    private LocalBinder binder = new LocalBinder(this);

    private SsdpBrowser browser;

    public NewSsdpService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        browser = new SsdpBrowser(getApplicationContext());
        browser.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (browser != null)
            browser.stop();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed, which runs
        // onCreate again and restarts discovery.
        return START_STICKY;
    }


}
