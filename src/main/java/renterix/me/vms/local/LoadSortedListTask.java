/*
 * Queries the manager's video source for the records under path, sorts them by file path ignoring
 * case through AscTitleComparator, and stores that same list object in the holder.
 */
package renterix.me.vms.local;

import java.util.Collections;
import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.manager.BaseCommand;

final class LoadSortedListTask extends BaseCommand<List<VideoRecord>> {
    final LocalVideoManager manager;
    final String path;
    final boolean flag;
    final ResultHolder holder;

    LoadSortedListTask(final LocalVideoManager manager,
                       final FailureCallback failureCallback, final ResultHolder baseHolder,
                       final String name, final String path, final ResultHolder holder) {
        super(failureCallback, baseHolder, name);

        this.manager = manager;
        this.path = path;
        this.flag = false;
        this.holder = holder;
    }

    @Override
    public final void execute() throws NoSdCardException {
        List list = manager.videoSource.queryItems(path);
        // A null query result skips sorting and is stored as null; Collections.sort reorders the
        // returned list object itself, so the source's list comes back sorted.
        if (list != null) {
            Collections.sort(list, new AscTitleComparator(this));
        }

        holder.result = list;
    }
}
