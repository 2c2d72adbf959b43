/*
 * Entry point for thumbnail loading that tries the cheapest source first and chains fallbacks. A
 * memory hit is served by MemCacheThread with a DiskThumbFallbackTask attached, and a disk hit by
 * DiskCacheThread with a NetworkThumbFallbackTask attached; otherwise DownloadThread fetches the
 * thumbnail. Each fallback holder runs the next stage only when its result is still null, so a
 * memory or disk check that later misses still moves on to the next source. The manager keeps no
 * per-request state; everything needed travels inside the queued tasks.
 */
package renterix.me.vms.local;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.model.MediaInfo;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.util.Logger;

public final class ImageLoadManager
{
    private static ImageLoadManager instance;
    
    private ImageLoadManager() {
    }
    
    public static synchronized ImageLoadManager getInstance() {
        if (ImageLoadManager.instance == null) {
            ImageLoadManager.instance = new ImageLoadManager();
        }
        return ImageLoadManager.instance;
    }

    /**
     * Synchronous lookup that returns null on a memory-cache miss and never touches disk or
     * network.
     */
    public static Bitmap getMemThumb(final MediaInfo mediaInfo) {
        Bitmap bitmap = null;
        if (MemCacheThread.hasBitmap(mediaInfo)) {
            bitmap = MemCacheThread.getBitmap(mediaInfo);
        }
        return bitmap;
    }

    public final void loadThumb(final BitmapCallback bitmapCallback, final MediaInfo mediaInfo, final Context context, final String s, final String s2, final ManagerCallback managerCallback) {
        // Items without a hash are skipped with no callback delivered, since the disk cache names
        // its files by the hash.
        if (mediaInfo.getHash() == null) {
        	return;
        }
        if (MemCacheThread.hasBitmap(mediaInfo)) {
            Logger.debug("ImageLoadManagergetthumbFromMem" + mediaInfo.getPath());
            final MemCacheThread instance = MemCacheThread.getInstance();
            if (instance != null) {
                instance.requestBitmap(bitmapCallback, new DiskThumbFallbackTask(this, mediaInfo, bitmapCallback, context, s, s2, managerCallback), mediaInfo, managerCallback, s2);
            }
        }
        else if (DiskCacheThread.hasDiskBitmap(mediaInfo, context)) {
            Logger.debug("ImageLoadManagergetThumbFromDisk" + mediaInfo.getPath());
            this.loadFromDisk(bitmapCallback, mediaInfo, context, s, s2, managerCallback);
        }
        else {
            // Only s2 reaches DownloadThread; s is carried only into the fallback holders of the
            // memory and disk paths.
            loadFromNetwork(bitmapCallback, mediaInfo, context, s2, managerCallback);
        }
    }
    
    protected final void loadFromDisk(final BitmapCallback bitmapCallback, final MediaInfo mediaInfo, final Context context, final String s, final String s2, final ManagerCallback managerCallback) {
        final DiskCacheThread instance = DiskCacheThread.getInstance();
        if (instance != null) {
            instance.queueLoad(bitmapCallback, new NetworkThumbFallbackTask(this, mediaInfo, bitmapCallback, context, s, s2, managerCallback), mediaInfo, managerCallback, s2, context);
        }
    }
    
    protected static void loadFromNetwork(final BitmapCallback bitmapCallback, final MediaInfo mediaInfo, final Context context, final String s, final ManagerCallback managerCallback) {
      
        final DownloadThread instance = DownloadThread.getInstance();
        Logger.debug("ImageLoadManager", "downloadThread" + instance);
        if (instance != null) {
            instance.requestDownload(bitmapCallback, mediaInfo, managerCallback, context, s);
        }
    }
}
