/*
 * Runs one clearFlag call on the manager's video source for the kind and key given at
 * construction.
 */
package renterix.me.vms.local;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BaseCommand;

/**
 * Stores in holder.result the Boolean that clearFlag returns for this file id and path, without
 * rechecking it afterwards.
 */
final class UpdateKeyTask extends BaseCommand<Boolean> {
    final LocalVideoManager manager;
    final ResultHolder holder;
    /**
     * kind and key are passed to clearFlag in this order, unchanged.
     */
    final int kind;
    final String key;

    UpdateKeyTask(final LocalVideoManager manager, final FailureCallback failureCallback,
                  final ResultHolder baseHolder, final String name, final ResultHolder holder,
                  final int kind, final String key) {
        super(failureCallback, baseHolder, name);

        this.manager = manager;
        this.holder = holder;
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final void execute() {
        // An exception thrown by clearFlag leaves execute before this assignment, so the holder
        // keeps whatever it held before.
        holder.result = manager.videoSource.clearFlag(kind, key);
    }
}
