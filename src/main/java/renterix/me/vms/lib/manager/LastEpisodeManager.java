/*
 * Exposes getLastPlayed by posting a LastPlayedFileTask onto the inherited request queue. The call
 * returns at once, and the answer arrives later in the holder the caller passed.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import jsonrpc.api.call.model.VideoModel$LastPlayedFile;
import renterix.me.vms.lib.callback.PlayedCallback;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * The file last played of a movie, show or video on the server.
 */
public final class LastEpisodeManager extends AbstractManager implements PlayedCallback {

    public LastEpisodeManager(final Context ctx) {
        super(ctx, LastEpisodeManager.class.getSimpleName());
    }

    @Override
    public final void getLastPlayed(final ResultHolder<VideoModel$LastPlayedFile> result, final int id, final String type,
                                    final int libraryId, final int isSingle) {
        // The holder appears in two argument slots and this manager in two, so the caller reads
        // the answer from the one object it passed in.
        requestQueue.post(new LastPlayedFileTask(this, this, result, "getLastPlayed", id, type, libraryId, isSingle, result));
    }
}
