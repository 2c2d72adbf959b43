/*
 * Adds one call that answers with a list of MediaItem.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import renterix.me.model.MediaItem;

public interface ListResultCallback extends BaseCallback {
    void getMediaItems(ResultHolder<List<MediaItem>> resultHolder);
}
