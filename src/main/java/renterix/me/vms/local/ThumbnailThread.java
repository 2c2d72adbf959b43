/*
 * Base for looper threads that serve bitmap requests through a Handler, with shared helpers to
 * wait for that handler, deliver results, and render a thumbnail into both caches.
 */
package renterix.me.vms.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import renterix.me.model.MediaInfo;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;

public abstract class ThumbnailThread extends Thread {
    protected Handler handler;

    protected ThumbnailThread(String threadName) {
        super(threadName);
    }

    @Override
    public void run() {
        Looper.prepare();
        // The handler binds to this thread's looper and exists only once the thread has run, which
        // is why waitForHandler polls for it.
        this.handler = new Handler();
        Looper.loop();
    }

    protected static void deliverResult(ManagerCallback callback,
            BitmapCallback mCallback, Bitmap bmp, String key) {
        // Results are dropped unless both callbacks are present.
        if ((callback != null) && (mCallback != null))
            callback.onBitmapResult(mCallback, bmp, key);
    }

    /**
     * Polls every 50 ms until run has created the handler; an interrupt is printed and polling
     * continues.
     */
    protected static void waitForHandler(ThumbnailThread cacheThread) {
        while (cacheThread.handler == null)
            try {
                Thread.sleep(50L);
            } catch (InterruptedException localInterruptedException) {
                localInterruptedException.printStackTrace();
            }
    }

    public static Bitmap loadBitmap(MediaInfo item, Context context) {
        Bitmap bitmap = ScanUtil.decodeThumbnail(context, item);
        if (bitmap != null) {
            // A fresh bitmap goes to the disk cache and the memory cache before it is returned; a
            // null result is cached nowhere.
            DiskCacheThread.saveDiskBitmap(item, bitmap, context);
            MemCacheThread.putBitmap(item, bitmap);
        }
        return bitmap;
    }
}
