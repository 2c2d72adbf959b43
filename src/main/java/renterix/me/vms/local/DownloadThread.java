/*
 * Single background thread for thumbnail downloads. requestDownload wraps each request in a
 * DownloadTask and posts it to the inherited handler. getInstance creates, starts and waits on the
 * thread the first time it is called, and returns it only after that wait.
 */
package renterix.me.vms.local;

import android.content.Context;

import renterix.me.model.MediaInfo;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;

public final class DownloadThread extends ThumbnailThread
{
    protected static DownloadThread instance;
    
    protected DownloadThread() {
        super("DownloadThread");
    }
    
    public final void requestDownload(final BitmapCallback bitmapCallback, final MediaInfo mediaInfo, final ManagerCallback managerCallback, final Context context, final String s) {
        this.handler.post(new DownloadTask(this, mediaInfo, context, managerCallback, bitmapCallback, s));
    }
    
    public static DownloadThread getInstance() {
        if (DownloadThread.instance == null) {
            (DownloadThread.instance = new DownloadThread()).start();
            waitForHandler(DownloadThread.instance);
        }
        return DownloadThread.instance;
    }
}
