/*
 * A single background thread serves the on-disk thumbnail cache, alongside static helpers that
 * probe, read and write cache files. Every helper resolves the same "/cache/images" directory
 * through StorageDirs and names the file by MediaInfo.getHash(). A file written by saveDiskBitmap
 * is therefore the one hasDiskBitmap and loadDiskBitmap look for. queueLoad posts a
 * DiskCacheLoadTask to the inherited handler, so callers obtain the thread through getInstance
 * first.
 */
package renterix.me.vms.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import renterix.me.model.MediaInfo;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.lib.util.StreamUtils;

public final class DiskCacheThread extends ThumbnailThread
{
    /**
     * Created and started by the first getInstance call and reused by every later one.
     */
    protected static DiskCacheThread instance;
    
    protected DiskCacheThread() {
        super("DiskCacheThread");
    }
    
    public final void queueLoad(final BitmapCallback bitmapCallback, final ResultHolder<Bitmap> resultHolder, final MediaInfo mediaInfo, final ManagerCallback managerCallback, final String s, final Context context) {
        this.handler.post(new DiskCacheLoadTask(this, mediaInfo, context, resultHolder, managerCallback, bitmapCallback, s));
    }
    
    /**
     * Synchronous read used by DownloadTask. It returns null when the cache directory is
     * unavailable, when the file is absent or when memory runs out while decoding. A decoded
     * bitmap is also copied into the memory cache before it is returned.
     */
    public static Bitmap loadDiskBitmap(final MediaInfo mediaInfo, final Context context) {
        final File appCacheDir = StorageDirs.getAppCacheDir(context, "/cache/images");
        if (appCacheDir == null) {
            return null;
        }
        final File file = new File(appCacheDir.getAbsolutePath(), mediaInfo.getHash());
        if (!file.exists()) {
            return null;
        }
        Bitmap decodeFile;
        try {
            decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
            MemCacheThread.putBitmap(mediaInfo, decodeFile);
        }
        catch (OutOfMemoryError outOfMemoryError) {
            Runtime.getRuntime().gc();
            decodeFile = null;
        }
        return decodeFile;
    }
    
    /**
     * A zero-length file counts as absent, so an empty file is not reported as a cached thumbnail.
     */
    public static boolean hasDiskBitmap(final MediaInfo mediaInfo, final Context context) {
        final File appCacheDir = StorageDirs.getAppCacheDir(context, "/cache/images");
        if (appCacheDir == null) {
            return false;
        }
        final File file = new File(appCacheDir.getAbsolutePath(), mediaInfo.getHash());
        return file.exists() && file.length() > 0L;
    }
    
    /**
     * Writes the bitmap as JPEG at quality 100 and returns the same bitmap. It returns null when
     * the directory is unavailable or the file cannot be opened. The stream is closed in the
     * finally block whether or not compress completes.
     */
    public static Bitmap saveDiskBitmap(final MediaInfo mediaInfo, final Bitmap bitmap, final Context context) {
        final File appCacheDir = StorageDirs.getAppCacheDir(context, "/cache/images");
        if (appCacheDir == null) {
            return null;
        }
        final File file = new File(appCacheDir, mediaInfo.getHash());
        FileOutputStream stream = null;
        try {
            try {
                stream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            }
            finally {
                StreamUtils.closeQuietly(stream);
            }
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
        return bitmap;
    }
    
    public static DiskCacheThread getInstance() {
        if (DiskCacheThread.instance == null) {
            (DiskCacheThread.instance = new DiskCacheThread()).start();
            waitForHandler(DiskCacheThread.instance);
        }
        return DiskCacheThread.instance;
    }
}
