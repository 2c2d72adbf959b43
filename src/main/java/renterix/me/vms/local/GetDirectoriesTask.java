/*
 * Queued command that asks the shared store for its directory list and stores that list in the
 * holder. When recursive is true, each directory's folder is rescanned and its records reconciled
 * before the list is returned. A NoSdCardException from the store's storage check propagates out
 * of execute.
 */
package renterix.me.vms.local;

import java.util.List;

import renterix.me.model.Directory;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.manager.BaseCommand;

final class GetDirectoriesTask extends BaseCommand<List<Directory>>
{
    final LocalVideoManager owner;
    final ResultHolder holder;
    final boolean recursive;
    
    GetDirectoriesTask(final LocalVideoManager vmsLocalVideoManager, final FailureCallback failureCallback, final ResultHolder<List<Directory>> resultHolder, final String s, final ResultHolder holder, final boolean recursive) {
        super(failureCallback, resultHolder, s);
        this.owner = vmsLocalVideoManager;
        this.holder = holder;
        this.recursive = recursive;
    }
    
    @Override
    public final void execute() throws NoSdCardException {
        this.holder.result = this.owner.videoSource.listItems(this.recursive);
    }
}
