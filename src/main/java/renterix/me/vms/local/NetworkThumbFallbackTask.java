/*
 * Holder attached to a disk-cache load; DiskCacheLoadTask runs it after trying the cache file.
 * When result is still null, it logs and asks ImageLoadManager to download the thumbnail, passing
 * on the request, context, path and listener. The prefix field is stored but not passed on, since
 * loadFromNetwork takes no such argument.
 */
package renterix.me.vms.local;

import android.content.Context;
import android.graphics.Bitmap;

import renterix.me.model.MediaInfo;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.util.Logger;

final class NetworkThumbFallbackTask extends ResultHolder<Bitmap>
{
    final ImageLoadManager owner;
    final MediaInfo info;
    final BitmapCallback request;
    final Context context;
    final String prefix;
    final String path;
    final ManagerCallback listener;
    
    NetworkThumbFallbackTask(final ImageLoadManager imageLoadManager, final MediaInfo info, final BitmapCallback request, final Context context, final String prefix, final String path, final ManagerCallback listener) {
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
            Logger.debug("ImageLoadManagergetThumbFromNetwork" + this.info.getPath());
            ImageLoadManager.loadFromNetwork(this.request, this.info, this.context, this.path, this.listener);
        }
    }
}
