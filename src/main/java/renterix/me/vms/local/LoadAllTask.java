/*
 * Puts the list returned by the video source's getAll() into the holder as is, unsorted and
 * unfiltered, so a null return reaches the caller as null.
 */
package renterix.me.vms.local;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.manager.BaseCommand;

final class LoadAllTask extends BaseCommand<List<VideoRecord>> {
    final LocalVideoManager manager;
    final ResultHolder holder;

    LoadAllTask(final LocalVideoManager manager, final FailureCallback failureCallback,
                final ResultHolder baseHolder, final String name, final ResultHolder holder) {
        super(failureCallback, baseHolder, name);

        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final void execute() throws NoSdCardException {
        // A NoSdCardException from getAll leaves execute before the holder is written.
        List<VideoRecord> videos = manager.videoSource.getAll();
        holder.result = videos;
    }
}
