/*
 * Holder given to the memory-cache thread as the next step after a memory lookup. When run() finds
 * result still null, it logs and asks ImageLoadManager to load the thumbnail from disk, passing on
 * the same request, context, prefix, path and listener. A non-null result means the memory cache
 * already answered, and nothing more is done.
 */
package renterix.me.vms.local;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.model.MediaInfo;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.util.Logger;

final class DiskThumbFallbackTask extends ResultHolder<Bitmap>
{
    final ImageLoadManager owner;
    final MediaInfo info;
    final BitmapCallback request;
    final Context context;
    final String prefix;
    final String path;
    final ManagerCallback listener;
    
    DiskThumbFallbackTask(final ImageLoadManager imageLoadManager, final MediaInfo info, final BitmapCallback request, final Context context, final String prefix, final String path, final ManagerCallback listener) {
        this.owner = imageLoadManager;
        this.info = info;
        this.request = request;
        this.context = context;
        this.prefix = prefix;
        this.path = path;
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        if (this.result == null) {
            Logger.debug("ImageLoadManagergetThumbFromDisk" + this.info.getPath());
            this.owner.loadFromDisk(this.request, this.info, this.context, this.prefix, this.path, this.listener);
        }
    }
}
