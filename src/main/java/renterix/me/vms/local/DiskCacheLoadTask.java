/*
 * Runs on the disk-cache thread and tries to read one thumbnail from the app's "/cache/images"
 * directory, where the file is named by the media item's hash. On a successful decode it copies
 * the bitmap into the memory cache, stores it in the attached holder's result and delivers it to
 * the listener with the request key. It then runs the holder, so a holder such as
 * NetworkThumbFallbackTask can act on a result that is still null.
 */
package renterix.me.vms.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import renterix.me.model.MediaInfo;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.util.StorageDirs;

final class DiskCacheLoadTask implements Runnable
{
    final DiskCacheThread owner;
    final MediaInfo info;
    final Context context;
    /**
     * Holder whose result receives the decoded bitmap, or null for an unreadable file, and whose
     * run() is called at the end of run().
     */
    final ResultHolder callback;
    final ManagerCallback listener;
    final BitmapCallback request;
    final String key;
    
    DiskCacheLoadTask(final DiskCacheThread diskCacheThread, final MediaInfo info, final Context context, final ResultHolder callback, final ManagerCallback listener, final BitmapCallback request, final String key) {
        this.owner = diskCacheThread;
        this.info = info;
        this.context = context;
        this.callback = callback;
        this.listener = listener;
        this.request = request;
        this.key = key;
    }
    
    @Override
    public final void run() {
        try {
            if (this.info != null) {
            	final File appCacheDir = StorageDirs.getAppCacheDir(this.context, "/cache/images");
                if (appCacheDir != null) {
                    final File file = new File(appCacheDir.getAbsolutePath(), this.info.getHash());
                    // A missing file leaves callback.result untouched, so the holder later sees
                    // whatever value it started with.
                    if (file.exists()) {
                        final Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // An unreadable cache file is deleted and the thumbnail is loaded again.
                        if (decodeFile == null) {
                            file.delete();
                            this.callback.result = null;
                        }
                        else {
                            MemCacheThread.putBitmap(this.info, decodeFile);
                            this.callback.result = decodeFile;
                            ThumbnailThread.deliverResult(this.listener, this.request, decodeFile, this.key);
                        }
                    }
                }
            }
        }
        catch (OutOfMemoryError outOfMemoryError) {
            // Running out of memory while decoding or caching is absorbed after requesting a
            // collection, and the holder is still run below.
            Runtime.getRuntime().gc();
        }
        // With no bitmap read, the attached task loads it from the network.
        this.callback.run();
    }
}
