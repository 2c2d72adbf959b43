/*
 * Runs on the download thread and resolves one thumbnail by trying, in order, the memory cache,
 * the disk cache and ThumbnailThread.loadBitmap. It then delivers whichever bitmap it got to the
 * listener together with the request key. A null info makes the task do nothing, not even deliver.
 */
package renterix.me.vms.local;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.model.MediaInfo;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.util.Logger;

final class DownloadTask implements Runnable
{
    final DownloadThread owner;
    final MediaInfo info;
    final Context context;
    final ManagerCallback listener;
    final BitmapCallback request;
    final String key;
    
    DownloadTask(final DownloadThread downloadThread, final MediaInfo info, final Context context, final ManagerCallback listener, final BitmapCallback request, final String key) {
        this.owner = downloadThread;
        this.info = info;
        this.context = context;
        this.listener = listener;
        this.request = request;
        this.key = key;
    }
    
    @Override
    public final void run() {
        if (this.info != null) {
            Bitmap bitmap;
            if (MemCacheThread.hasBitmap(this.info)) {
                Logger.debug("DownloadThread", "mem");
                bitmap = MemCacheThread.getBitmap(this.info);
            }
            else if (DiskCacheThread.hasDiskBitmap(this.info, this.context)) {
                Logger.debug("DownloadThread", "disk");
                bitmap = DiskCacheThread.loadDiskBitmap(this.info, this.context);
            }
            else {
                bitmap = ThumbnailThread.loadBitmap(this.info, this.context);
            }
            // The bitmap can be null, for example when loadDiskBitmap runs out of memory, and it
            // is delivered as it is.
            ThumbnailThread.deliverResult(this.listener, this.request, bitmap, this.key);
        }
    }
}
