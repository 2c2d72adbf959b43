package renterix.me.vms.local;

import android.graphics.Bitmap;

import renterix.me.model.MediaInfo;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;

final class MemCacheLoadTask implements Runnable {
    final MemCacheThread owner;
    final MediaInfo item;
    final ManagerCallback callback;
    final BitmapCallback requester;
    final String key;
    final ResultHolder target;

    MemCacheLoadTask(MemCacheThread owner, MediaInfo item,
            ManagerCallback callback, BitmapCallback requester, String key,
            ResultHolder target) {
        this.owner = owner;
        this.item = item;
        this.callback = callback;
        this.requester = requester;
        this.key = key;
        this.target = target;
    }

    /**
     * Callbacks fire only on a cache hit; target.result is set on every run and is null on a miss,
     * and target runs after it.
     */
    @Override
    public final void run() {
        Bitmap ret = null;
        if (this.item != null) {
            ret = MemCacheThread.getCachedBitmap(this.item);
            if (ret != null)
                ThumbnailThread.deliverResult(this.callback, this.requester,
                        ret, this.key);
        }
        this.target.result = ret;
        // On a miss the attached task falls back to the disk cache.
        this.target.run();
    }
}
