/*
 * LRU bitmap cache whose size is counted in bytes, so the maxSize given to it is a byte budget.
 */
package renterix.me.vms.local;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {

    BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected final void entryRemoved(boolean evicted, String key,
            Bitmap oldValue, Bitmap newValue) {
    }

    @Override
    protected final int sizeOf(String key, Bitmap value) {
        // Row stride times height; a 240x210 bitmap at 4 bytes per pixel counts as 201600 bytes.
        return (value.getRowBytes() * value.getHeight());
    }
}
