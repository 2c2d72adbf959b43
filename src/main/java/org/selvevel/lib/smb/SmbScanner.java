/*
 * Process-wide entry point that starts SMB scans and holds the callback for their results. A new
 * scan starts only when none has been started yet or the last one has finished, so calls made
 * during a scan are ignored. Each scan runs on its own newly created single-thread executor.
 */
package org.selvevel.lib.smb;

import java.util.concurrent.Executors;

public class SmbScanner {
    public static final String TAG = SmbScanner.class.getSimpleName();
    private static SmbScanner instance = null;
    private ScanTask task;
    ScanCallback listener;
    /* 0: not started, 1: scanning, 2: finished */
    public static int state = 0;

    public static synchronized SmbScanner getInstance() {
        if (instance == null) {
            instance = new SmbScanner();
        }
        return instance;
    }

    /*执行SMB扫描*/
    public final void startScan(String domain){
        if(task==null||state==2){
            state=0;
            task=new ScanTask(this);
            task.setPath(domain);
            task.executeOnExecutor(Executors.newSingleThreadExecutor());
        }
    }

    public final void setListener(ScanCallback listener) {
        this.listener = listener;
    }
    public final void removeListener() {
        this.listener =null;
    }
}
