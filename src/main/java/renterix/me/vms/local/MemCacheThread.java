/*
 * Keeps thumbnails in one process-wide LRU memory cache keyed by each item's hash, and runs
 * lookups on a single looper thread. getInstance starts that thread once and blocks until its
 * handler exists. requestBitmap then posts a MemCacheLoadTask, which reads the cache on that
 * thread, reports a hit through the callbacks and hands the result to the waiting ResultHolder.
 */
package renterix.me.vms.local;

import android.graphics.Bitmap;
import android.util.LruCache;

import renterix.me.model.MediaInfo;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;

public final class MemCacheThread extends ThumbnailThread {
    /**
     * Byte budget for BitmapLruCache: 8388608 bytes is 8 MiB.
     */
    private static int cacheSize = 8388608;
    private static LruCache<String, Bitmap> memCache = new BitmapLruCache(
            cacheSize);
    protected static MemCacheThread instance;

    protected MemCacheThread() {
        super("MemCacheThread");
    }

    public final void requestBitmap(BitmapCallback callback,
            ResultHolder<Bitmap> target, MediaInfo item,
            ManagerCallback adapter, String key) {
        Runnable loadTask = new MemCacheLoadTask(this, item, adapter, callback,
                key, target);
        // The lookup runs on this thread's looper, not the caller's thread.
        this.handler.post(loadTask);
    }

    public static Bitmap getBitmap(MediaInfo item) {
        return getCachedBitmap(item);
    }

    public static boolean hasBitmap(MediaInfo item) {
        return getCachedBitmap(item) != null;
    }

    public static void putBitmap(MediaInfo item, Bitmap bitmap) {
        // Inserts only when the hash has no entry yet, so the first bitmap stored for a hash stays
        // until evicted; a null hash or bitmap is ignored.
        if (getCachedBitmap(item) == null) {
            String key = item.getHash();
            if ((key != null) && (bitmap != null))
                memCache.put(key, bitmap);
        }
    }

    public static MemCacheThread getInstance() {
        if (instance == null) {
            instance = new MemCacheThread();
            instance.start();
            waitForHandler(instance);
        }
        return instance;
    }

    public static Bitmap getCachedBitmap(MediaInfo item) {
        Bitmap bitmap = null;
        String key = item.getHash();
        // Items without a hash always miss.
        if (key != null)
            bitmap = memCache.get(key);
        return bitmap;
    }
}
