/*
 * Calls refreshEntry(path) on the manager's video source and stores true once it returns. Unlike
 * the bulk removal task, it deletes no files itself, so whatever refreshEntry does with that path
 * is the whole effect.
 */
package renterix.me.vms.local;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BaseCommand;

final class RemoveItemTask extends BaseCommand<Boolean> {
    final LocalVideoManager manager;
    final String path;
    final ResultHolder holder;

    RemoveItemTask(final LocalVideoManager manager, final FailureCallback failureCallback,
                   final ResultHolder baseHolder, final String name, final String path,
                   final ResultHolder holder) {
        super(failureCallback, baseHolder, name);

        this.manager = manager;
        this.path = path;
        this.holder = holder;
    }

    @Override
    public final void execute() {
        manager.videoSource.refreshEntry(path);
        holder.result = true;
    }
}
