/*
 * Queued command that runs clearIds on the settings service of a PictureDetailManager and then
 * reports success.
 */
package renterix.me.vms.lib.manager;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * Clears ids through the settings service, forwarding the keepAlbums flag.
 */
final class ClearIdsTask extends BaseCommand<Boolean> {
    final PictureDetailManager manager;

    final ResultHolder<Boolean> result;
    /**
     * Holds the constructor argument named gets, which PictureDetailManager.setEnabled supplies.
     */
    final boolean  keepAlbums;

    ClearIdsTask(final PictureDetailManager mgr,
                 final FailureCallback f,
                 final ResultHolder<Boolean> holder,
                 final String name,
                 boolean gets,
                 final ResultHolder<Boolean> result) {
        super(f, holder, name);

        this.manager = mgr;
        this.keepAlbums = gets;
        this.result = result;
    }

    @Override
    public void execute() throws NetworkException {
        manager.getSettingsService().clearIds(keepAlbums);
        // True is written only after clearIds returns; if clearIds throws NetworkException, this
        // assignment is skipped.
        result.result = true;
    }
}
