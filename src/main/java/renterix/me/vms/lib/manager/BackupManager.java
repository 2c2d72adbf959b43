/*
 * Posts each request to the queue from AbstractManager instead of running it, so results arrive
 * later through the given holder.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import renterix.me.model.MediaItem;
import renterix.me.vms.lib.callback.ListResultCallback;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * The phone's picture folders offered for backup.
 */
public final class BackupManager extends AbstractManager implements ListResultCallback {

    public BackupManager(final Context ctx) {
        super(ctx, BackupManager.class.getSimpleName());
    }

    @Override
    public final void getMediaItems(final ResultHolder<List<MediaItem>> result) {
        // The same holder is passed twice, once for the base command and once as the place the
        // result is written.
        requestQueue.post(new ListQueryCommand(this, this, result, "getMediaItems", result));
    }
}
