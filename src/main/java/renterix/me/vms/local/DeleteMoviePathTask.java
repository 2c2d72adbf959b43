/*
 * Queued command that passes one path to the shared store's removeEntry and then sets the caller's
 * holder to true. LocalVideoManager.removeConfig builds it with the same holder twice: once for
 * the base command and once as holder. The true is written only after removeEntry returns, so an
 * exception from the store leaves the holder unset.
 */
package renterix.me.vms.local;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BaseCommand;

final class DeleteMoviePathTask extends BaseCommand<Boolean>
{
    final LocalVideoManager owner;
    final String path;
    final ResultHolder holder;
    
    DeleteMoviePathTask(final LocalVideoManager vmsLocalVideoManager, final FailureCallback failureCallback, final ResultHolder<Boolean> resultHolder, final String s, final String path, final ResultHolder holder) {
        super(failureCallback, resultHolder, s);
        this.owner = vmsLocalVideoManager;
        this.path = path;
        this.holder = holder;
    }
    
    @Override
    public final void execute() {
        this.owner.videoSource.removeEntry(this.path);
        this.holder.result = true;
    }
}
