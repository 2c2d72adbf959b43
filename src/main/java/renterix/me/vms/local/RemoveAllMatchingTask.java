/*
 * Deletes from storage each video file the source lists under path, in case-insensitive title
 * order, and calls refreshEntry(path) and reports true only on full success. The first failed
 * deletion stops the loop and reports false; files already deleted stay deleted, and refreshEntry
 * is not called.
 */
package renterix.me.vms.local;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.manager.BaseCommand;
import renterix.me.vms.lib.util.FileUtils2;

final class RemoveAllMatchingTask extends BaseCommand<Boolean> {
    final LocalVideoManager manager;
    final String path;
    final ResultHolder holder;

    RemoveAllMatchingTask(final LocalVideoManager manager,
                          final FailureCallback failureCallback, final ResultHolder baseHolder,
                          final String name, final String path, final ResultHolder holder) {
        super(failureCallback, baseHolder, name);

        this.manager = manager;
        this.path = path;
        this.holder = holder;
    }

    @Override
    public final void execute() throws NoSdCardException {
        List list = manager.videoSource.queryItems(path);
        if (list != null) {
            Collections.sort(list, new AscTitleComparatorForRemove(this));
        }

        // An empty or null listing has nothing to delete, so it counts as success and still
        // refreshes the entry.
        if ((list == null) || (list.size() == 0)) {
            manager.videoSource.refreshEntry(path);
            holder.result = true;

            return;
        }

        // Deletes every file first; the path is only removed when all deletions succeed.
        Iterator iterator = list.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                manager.videoSource.refreshEntry(path);
                holder.result = true;

                return;
            }

            // For titles [a, b, c] where b fails to delete: a is gone, c is never tried, and the
            // result is false.
            if (FileUtils2.deleteFile(
                    ((VideoRecord) iterator.next()).getFileInfo().getPath())) {
                continue;
            }

            holder.result = false;

            return;
        }
    }

}
