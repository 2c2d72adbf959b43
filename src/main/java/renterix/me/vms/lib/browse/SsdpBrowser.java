/*
 * Wraps the NewSsdp library. The constructor registers a connectivity receiver. start initialises
 * the library with a log directory and the app files directory, installs VmsHandler and
 * PlayToHandler as callbacks, and starts discovery. stop shuts discovery down and unregisters the
 * receiver. Events reach app code through notifyListeners, which routes them to the
 * SsdpCallbackHub singleton, and the lock field is shared with both handlers so start and every
 * add or remove event run one at a time.
 */
package renterix.me.vms.lib.browse;

import android.content.Context;
import android.content.IntentFilter;

import cn.goland.newssdp.NewSsdp;

import java.io.File;

import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.StorageDirs;

/**
 * 搜索类，用于搜索vms服务器
 */
public final class SsdpBrowser {
    /**
     * 锁，用于同步处理对局域网中的vms进行新增、删除操作
     */
    public Object lock = new Object();
    private ConnectivityReceiver receiver;
    private Context context;

    protected SsdpBrowser(Context context) {
        this.context = context;
        receiver = new ConnectivityReceiver(this);
        // Listen network chage
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is registered as soon as the browser is built, and stop is the only place
        // that unregisters it.
        context.registerReceiver(receiver, filter);
    }

    /**
     * 开始搜索vms服务器
     */
    public final void start() {
        synchronized (lock) {
            Logger.debug("NewSsdpBrowse startSsdp");
            String path = "/Log";
            final File file = StorageDirs.getAppCacheDir(context.getApplicationContext(), path);
            // If no cache log directory is available, start returns before initialising the
            // library, so no callbacks are installed and discovery never begins.
            if (file == null)
                return;
            File dataFile = context.getApplicationContext().getFilesDir();
            Logger.debug("NewSsdpBrowse startSsdp:dataFile=" + dataFile);
            NewSsdp.ssdpInit(file.getAbsolutePath() + "/", dataFile.getAbsolutePath() + "/", 0);
            // Both handlers are installed before NewSsdp.start, so they are in place when
            // discovery begins.
            NewSsdp.setCallBack(new VmsHandler(SsdpBrowser.this));
            NewSsdp.setPlayToCallBack(new PlayToHandler(SsdpBrowser.this));
            NewSsdp.start();
        }
    }


    /**
     * 停止搜索vms服务器
     */
    public final void stop() {
        Logger.debug("NewSsdpBrowse stopSsdp");
        // Discovery is stopped before the library is uninitialised, which is the reverse of the
        // order used in start.
        NewSsdp.stop();
        NewSsdp.ssdpUnInit();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Static, so handlers call it without a browser reference. It dispatches on the thread that
     * delivered the callback, while that handler still holds the lock.
     */
    protected static void notifyListeners(String event, NewSsdp.SStateInfo info) {
        SsdpCallbackHub.getInstance().dispatch(event, info);
    }
}
