/*
 * Empties the manager's video source through clearAll() and then stores true. If clearAll throws,
 * execute ends before the holder is set, so a true result means clearAll returned normally.
 */
package renterix.me.vms.local;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BaseCommand;

final class ClearCacheTask extends BaseCommand<Boolean> {
    final LocalVideoManager manager;
    final ResultHolder holder;

    ClearCacheTask(final LocalVideoManager manager, final FailureCallback failureCallback,
                   final ResultHolder baseHolder, final String name, final ResultHolder holder) {
        super(failureCallback, baseHolder, name);

        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public final void execute() {
        manager.videoSource.clearAll();
        holder.result = true;
    }
}
