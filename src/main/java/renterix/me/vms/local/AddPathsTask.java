/*
 * Deletes each listed path key from the manager's video source, then puts the source's
 * listItems(true) result into the holder, so the caller gets the directory list as it stands after
 * the deletions.
 */
package renterix.me.vms.local;

import java.util.List;

import renterix.me.model.Directory;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.manager.BaseCommand;

final class AddPathsTask extends BaseCommand<List<Directory>> {
    final LocalVideoManager manager;
    final List paths;
    final ResultHolder holder;

    AddPathsTask(final LocalVideoManager manager, final FailureCallback failureCallback,
                 final ResultHolder baseHolder, final String name, final List paths,
                 final ResultHolder holder) {
        super(failureCallback, baseHolder, name);

        this.manager = manager;
        this.paths = paths;
        this.holder = holder;
    }

    @Override
    public final void execute() throws NoSdCardException {
        // A null list skips every deletion, but the listing still runs; a non-String element
        // throws ClassCastException at the cast.
        for (int index = 0; (paths != null) && (index < paths.size()); ++index) {
            String path = (String) paths.get(index);
            manager.videoSource.deleteByKey(path);
        }

        holder.result = manager.videoSource.listItems(true);
    }
}
